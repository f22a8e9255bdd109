/*
 * Supplies a Random taken from its own holder, casting the held object on each call.
 */
package app.random;

import java.util.Random;

public final class RandomProvider extends RandomSource {
    private final RandomHolder holder = new RandomHolder();

    @Override // app.random.RandomSource
    public Random getRandom() {
        Object random = this.holder.get();
        return (Random) random;
    }
}
