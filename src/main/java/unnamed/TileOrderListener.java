/*
 * Handles a drag-and-drop move in the tile list: takes the tile out at oldPosition, inserts it at
 * newPosition, saves the new order, then refreshes the adapter and redraws the list.
 */
package unnamed;

import com.zalsalin.xposedlgg2.settings.QuickSettingsOrder;

import java.util.List;

public class TileOrderListener implements DropListener {
    final QuickSettingsOrder order;

    public TileOrderListener(QuickSettingsOrder order) {
        this.order = order;
    }

    @Override
    public void drop(int oldPosition, int newPosition) {
        List<String> tileOrder = QuickSettingsOrder.tileOrderOf(this.order);
        if (oldPosition < tileOrder.size()) {
            String item = tileOrder.remove(oldPosition);
            // newPosition is checked against the shortened list, so with tiles [a,b,c] moving 0 to
            // 2 gives [b,c,a].
            if (newPosition <= tileOrder.size()) {
                tileOrder.add(newPosition, item);
                QuickSettingsOrder.persistTileOrderOf(this.order, tileOrder);
                QuickSettingsOrder.adapterOf(this.order).refresh();
                QuickSettingsOrder.listViewOf(this.order).invalidateViews();
            }
        }
    }
}
