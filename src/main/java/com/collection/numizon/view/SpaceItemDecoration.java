/*
 * Computes the offsets of each RecyclerView cell from five spacing values gathered by the builder.
 * getItemOffsets first works out a cell's column and span: from staggered or grid layout params
 * when the view has them, otherwise from its adapter position modulo the column count. It then
 * picks the outside or the between space for each side. First and last rows are judged from the
 * adapter position and the state's item count.
 */
package com.collection.numizon.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Spaces the cells of a list or grid: the outside spaces along the list's edges, the between
 * spaces on each inner side of a cell. A cell that spans every column touches both edges.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int columnsNumber;
    private final int verticalSpaceBetweenCells;
    private final int verticalSpaceOutsideCells;
    private final int horizontalSpaceOutsideItems;
    private final int horizontalSpaceBetweenItems;

    private SpaceItemDecoration(SpaceItemDecorationBuilder builder) {
        // Clamping to at least 1 keeps the modulo and the row checks below working when the
        // builder was given 0 or a negative count.
        columnsNumber = Math.max(1, builder.columnsNumber);
        verticalSpaceBetweenCells = builder.verticalSpaceBetweenCells;
        verticalSpaceOutsideCells = builder.verticalSpaceOutsideCells;
        horizontalSpaceOutsideItems = builder.horizontalSpaceOutsideItems;
        horizontalSpaceBetweenItems = builder.horizontalSpaceBetweenItems;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets no offsets from this method; outRect stays as
        // RecyclerView passed it.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % columnsNumber;
        int columnSpan = 1;
        Object params = view.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams staggered = (StaggeredGridLayoutManager.LayoutParams) params;
            // A full-span staggered cell counts as column 0 spanning every column, so it gets the
            // outside space on both its left and its right.
            column = staggered.isFullSpan() ? 0 : staggered.getSpanIndex();
            columnSpan = staggered.isFullSpan() ? columnsNumber : 1;
        } else if (params instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams grid = (GridLayoutManager.LayoutParams) params;
            column = grid.getSpanIndex();
            columnSpan = grid.getSpanSize();
        }
        int itemCount = state.getItemCount();
        // Rows are judged by position alone. With 3 columns and 6 items, positions 0 to 2 take the
        // outside top space and positions 3 to 5 take the outside bottom space.
        boolean firstRow = position < columnsNumber;
        boolean lastRow = position >= itemCount - columnsNumber;
        outRect.left = column == 0 ? horizontalSpaceOutsideItems : horizontalSpaceBetweenItems;
        // A cell touches the right edge when its column plus span reaches the column count. In 2
        // columns, column 1 with span 1 gives 2 >= 2 and gets the outside space.
        outRect.right = column + columnSpan >= columnsNumber ? horizontalSpaceOutsideItems : horizontalSpaceBetweenItems;
        outRect.top = firstRow ? verticalSpaceOutsideCells : verticalSpaceBetweenCells;
        // Only the top side carries the between space, so two stacked cells are separated once.
        // The bottom side is non-zero only on the last row.
        outRect.bottom = lastRow ? verticalSpaceOutsideCells : 0;
    }

    /**
     * Columns default to 1, which makes a single-column list, and every space defaults to 0.
     */
    public static class SpaceItemDecorationBuilder {
        private int columnsNumber = 1;
        private int verticalSpaceBetweenCells;
        private int verticalSpaceOutsideCells;
        private int horizontalSpaceOutsideItems;
        private int horizontalSpaceBetweenItems;

        public SpaceItemDecorationBuilder setColumnsNumber(int columnsNumber) {
            this.columnsNumber = columnsNumber;
            return this;
        }

        public SpaceItemDecorationBuilder setVerticalSpaceBetweenCells(int space) {
            verticalSpaceBetweenCells = space;
            return this;
        }

        public SpaceItemDecorationBuilder setVerticalSpaceOutsideCells(int space) {
            verticalSpaceOutsideCells = space;
            return this;
        }

        public SpaceItemDecorationBuilder setHorizontalSpaceOutsideItems(int space) {
            horizontalSpaceOutsideItems = space;
            return this;
        }

        public SpaceItemDecorationBuilder setHorizontalSpaceBetweenItems(int space) {
            horizontalSpaceBetweenItems = space;
            return this;
        }

        public SpaceItemDecoration build() {
            return new SpaceItemDecoration(this);
        }
    }
}
