/*
 * Keeps the last size doubles in a ring buffer and averages them; before the buffer fills, only
 * the values set so far count.
 */
package se.dravavia.utforarapp.managers.btle;

/**
 * Moving average for doubles
 */
public class MovingAverageDouble {
    private final double[] values;
    private int index = 0;
    private final int size;

    public MovingAverageDouble(int size) {
        this.size = size;
        values = new double[size];
    }

    public MovingAverageDouble() {
        this(3);
    }

    public void set(double value) {
        values[index % size] = value;
        index++;
    }

    public double get() {
        double ret = 0;
        int l = index >= size ? size : index;
        for(int i = 0; i < l; i++) {
            ret += values[i];
        }

        // With no values set, l is 0, so 0.0 / 0 returns NaN.
        return ret / l;
    }

}
