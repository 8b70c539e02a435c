/*
 * Keeps a ten-slot circular buffer of float samples and returns their mean after each insertion.
 */
package unnamed;

class MovingAverage {
    final OrientationMonitor owner;
    float[] window = new float[10];
    int index = 0;

    MovingAverage(OrientationMonitor owner) {
      this.owner = owner;
    }

    public float average() {
        float sum = 0;

        for (float sample: this.window) {
            sum += sample;
        }

        // Always divides by ten, so unfilled zero slots pull early averages toward zero.
        return sum / 10f;
    }

    public float addSample(float value) {
        this.window[this.index] = value;
        this.index++;

        if (index == 10)
            this.index = 0;

        return this.average();
    }
}
