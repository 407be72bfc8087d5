/*
 * Moves a dragged or swiped item view by translation. On the API 21 variant it also lifts the
 * active item above its siblings by raising its elevation, and restores that elevation afterwards.
 * BaseImpl.onDraw sets the translation and BaseImpl.clearView zeroes it. Api21Impl keeps the
 * item's original elevation in a view tag, which is the only state shared between its onDraw and
 * clearView. clearView must therefore run after onDraw to restore the elevation and reset the tag
 * for the next gesture.
 */
package android.support.v7.widget.a;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemTouchUIUtilImpl {

    static class BaseImpl implements android.support.v7.widget.helper.ItemTouchUIUtil {
        @Override
        public void onDraw(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Translation moves only the drawn view and leaves its layout position untouched, so
            // clearView can undo it by zeroing the translation.
            view.setTranslationX(dX);
            view.setTranslationY(dY);
        }

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        }

        @Override
        public void clearView(View view) {
            // Undoes the offset set in onDraw(...) so the view sits back at its laid-out position.
            view.setTranslationX(0);
            view.setTranslationY(0);
        }

        @Override
        public void onSelected(View view) {

        }
    }

    static class Api21Impl extends BaseImpl {
        // 返回除 itemView 之外所有子项中最大的高度
        private float findMaxElevation(RecyclerView recyclerView, View itemView) {
            final int childCount = recyclerView.getChildCount();
            // Starting at 0 means that with no other children, or none above zero, the result is 0
            // and the dragged item is raised to 1.
            float max = 0;
            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);
                // Skipping the item itself keeps its own raised elevation from feeding back into
                // the next lift.
                if (child == itemView) {
                    continue;
                }
                final float elevation = ViewCompat.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
            return max;
        }
        @Override
        public void onDraw(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if(isCurrentlyActive){
                Object originalElevation = view.getTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation);
                // A set tag marks a drag already in progress, so later frames keep the first saved
                // value and never record the raised elevation as the original. Example: with
                // siblings at elevations 2 and 4, the item is set to 5.
                if(originalElevation == null){
                    // 保存原来的高度，并把条目抬高到其他子项之上
                    originalElevation = ViewCompat.getElevation(view);
                    float newElevation = 1f + findMaxElevation(recyclerView, view);
                    ViewCompat.setElevation(view, newElevation);
                    view.setTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }
            super.onDraw(canvas, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void clearView(View view) {
            final Object tag = view.getTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation);
            // Only a Float is restored, which is what onDraw stores when it boxes the float
            // elevation.
            if(tag != null && tag instanceof Float){
                ViewCompat.setElevation(view, (Float) tag);
            }
            // Clearing the tag lets the next drag save a fresh original elevation.
            view.setTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation, null);
            super.clearView(view);
        }

    }
}
