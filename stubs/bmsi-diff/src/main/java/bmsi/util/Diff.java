// Stand-in for bmsi.util.Diff: compares two sequences and gives the edit script as linked hunks.
package bmsi.util;

/**
 * Compares two arrays of objects (lines or words, compared with equals) and gives the changes
 * that turn the first into the second, as a linked list of hunks. Uses a longest common
 * subsequence after trimming the common start and end.
 */
public class Diff {

  /** One hunk: at line0 of the first array, deleted items go; at line1 of the second, inserted items come. */
  public static class change {
    /** The next hunk, or null. */
    public change link;
    /** Number of items inserted (taken from the second array at line1). */
    public final int inserted;
    /** Number of items deleted (from the first array at line0). */
    public final int deleted;
    /** Index of the first deleted item in the first array. */
    public final int line0;
    /** Index of the first inserted item in the second array. */
    public final int line1;

    public change(int line0, int line1, int deleted, int inserted, change old) {
      this.line0 = line0;
      this.line1 = line1;
      this.deleted = deleted;
      this.inserted = inserted;
      this.link = old;
    }
  }

  /** Above this many cells the middle part is reported as one hunk instead of being compared item by item. */
  private static final long MAX_CELLS = 16_000_000L;

  private final Object[] a;
  private final Object[] b;

  public Diff(Object[] a, Object[] b) {
    this.a = a;
    this.b = b;
  }

  /**
   * The edit script, or null when the arrays are equal.
   *
   * @param reverse the callers pass false: hunks in order of increasing line numbers
   */
  public change diff_2(boolean reverse) {
    int start = 0;
    while (start < a.length && start < b.length && equal(a[start], b[start])) start++;
    int endA = a.length;
    int endB = b.length;
    while (endA > start && endB > start && equal(a[endA - 1], b[endB - 1])) {
      endA--;
      endB--;
    }
    int n = endA - start;
    int m = endB - start;
    // hunks collected from the last to the first, each new one linked in front
    change last = null;
    if (n == 0 && m == 0) {
      return null;
    }
    if ((long) n * m > MAX_CELLS || n == 0 || m == 0) {
      last = new change(start, start, n, m, null);
    } else {
      int[][] lcs = new int[n + 1][m + 1];
      for (int i = n - 1; i >= 0; i--) {
        for (int j = m - 1; j >= 0; j--) {
          lcs[i][j] = equal(a[start + i], b[start + j]) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
        }
      }
      // walk forward, collecting hunks in order
      java.util.List<int[]> hunks = new java.util.ArrayList<int[]>();
      int i = 0;
      int j = 0;
      while (i < n || j < m) {
        if (i < n && j < m && equal(a[start + i], b[start + j])) {
          i++;
          j++;
          continue;
        }
        int i0 = i;
        int j0 = j;
        while ((i < n || j < m) && !(i < n && j < m && equal(a[start + i], b[start + j]) && lcs[i][j] == lcs[i + 1][j + 1] + 1)) {
          if (j >= m || (i < n && lcs[i + 1][j] >= lcs[i][j + 1])) i++;
          else j++;
        }
        hunks.add(new int[]{start + i0, start + j0, i - i0, j - j0});
      }
      for (int k = hunks.size() - 1; k >= 0; k--) {
        int[] h = hunks.get(k);
        last = new change(h[0], h[1], h[2], h[3], last);
      }
    }
    return last;
  }

  private static boolean equal(Object x, Object y) {
    return x == null ? y == null : x.equals(y);
  }
}
