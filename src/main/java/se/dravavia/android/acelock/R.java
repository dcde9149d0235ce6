package se.dravavia.android.acelock;

public final class R {
    private R() {
        //static usage only
    }
}
