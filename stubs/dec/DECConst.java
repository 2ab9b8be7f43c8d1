// Stand-in for the host program's library (package dec), which no registry serves: only the
// constants that this project calls.
package dec;

public class DECConst {

  // interval bounds: 0 and the largest number of 2, 3 and 13 digits
  public static final long
    LONG_0  = 0L,
    LONG_2  = 99L,
    LONG_3  = 999L,
    LONG_13 = 9999999999999L;
}
