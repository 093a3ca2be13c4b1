/*
 * Holds prefetch candidates as (layout position, pixel distance) pairs in a growable int array.
 * collectPrefetchPositions clears the pairs, passes this registry to one of two layout-manager
 * calls chosen by the nested flag, then raises the layout manager's recorded maximum count if the
 * new count exceeds it.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

public final class LayoutPrefetchRegistry
{
    public int dx;
    public int dy;
    // Stored as consecutive (position, distance) pairs
    public int[] positionsAndDistances;
    public int count;

    public final void addPosition(int layoutPosition, int pixelDistance)
    {
        if (layoutPosition >= 0)
        {
            if (pixelDistance >= 0)
            {
                // Each pair takes two slots, so with count 3 the pair is written to slots 6 and 7.
                int index = this.count * 2;
                int[] arr = this.positionsAndDistances;

                if (arr == null)
                {
                    // The first array holds two pairs, with -1 marking unused slots.
                    arr = new int[4];
                    this.positionsAndDistances = arr;
                    Arrays.fill(arr, -1);
                } else if (index >= arr.length) {
                    // When index equals the length, count*4 doubles the array, for example from 4
                    // to 8, and the old pairs are copied across.
                    this.positionsAndDistances = new int[this.count * 4];
                    System.arraycopy(arr, 0, this.positionsAndDistances, 0, arr.length);
                }

                int[] arr2 = this.positionsAndDistances;
                arr2[index] = layoutPosition;
                arr2[index + 1] = pixelDistance;
                this.count++;
            } else {
                // Negative input is only logged: nothing is stored and count stays the same.
                Logger.error("Pixel distance must be non-negative");
            }
        } else {
            Logger.error("Layout positions must be non-negative");
        }
    }

    public final void collectPrefetchPositions(RecyclerView recyclerView, boolean nested)
    {
        // The array is kept for reuse; only count and its contents are reset.
        this.count = 0;
        int[] positions = this.positionsAndDistances;

        if (positions != null)
        {
            Arrays.fill(positions, -1);
        }

        androidx.recyclerview.widget.e layoutManager = recyclerView.s;

        // Returning here leaves the registry empty.
        if (recyclerView.r == null || layoutManager == null || !layoutManager.i)
        {
            return;
        }

        if (nested)
        {
            if (!recyclerView.e_2.w())
            {
                layoutManager.l(recyclerView.r.getItemCount(), this);
            }
        } else if (!recyclerView.S()) {
            layoutManager.k(this.dx, this.dy, recyclerView.m0, this);
        }

        int count = this.count;

        // The stored maximum only ever rises here, and the nested flag is recorded only when it
        // does.
        if (count > layoutManager.j)
        {
            layoutManager.j = count;
            layoutManager.k = nested;
            recyclerView.c_2.n();
        }
    }
}
