package se.dravavia.utforarapp.tesrest;

public final class R {
    private R() {
    }


}
