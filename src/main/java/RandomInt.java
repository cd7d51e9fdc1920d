import java.util.Random;

/**
 * Draws uniformly random ints from lo to hi, both included.
 */
class RandomInt {
   int lo, hi;
   Random rand = new Random();

   public RandomInt(int lo, int hi) {
      this.lo = lo;
      this.hi = hi;
   }

   public int get() {
      // nextInt excludes its bound, so the +1 includes hi; hi must not be below lo.
      return lo + rand.nextInt(hi - lo + 1);
   }
}
