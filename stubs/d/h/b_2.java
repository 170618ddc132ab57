// Stand-in for an outside class (not served) that the favorites page creates under this name.
package d.h;

public class b_2 {
}
