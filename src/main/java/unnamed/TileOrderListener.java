package unnamed;

import com.zalsalin.xposedlgg2.settings.QuickSettingsOrder;

import java.util.List;

public class TileOrderListener implements DropListener {
    final QuickSettingsOrder order;

    public TileOrderListener(QuickSettingsOrder order) {
        this.order = order;
    }

    /**
     * newPosition counts positions after the removal, so it may equal the shortened size to put
     * the tile at the end.
     */
    @Override
    public void drop(int oldPosition, int newPosition) {
        List<String> order = QuickSettingsOrder.tileOrderOf(this.order);
        if (oldPosition < order.size()) {
            String item = order.remove(oldPosition);
            if (newPosition <= order.size()) {
                order.add(newPosition, item);
                QuickSettingsOrder.persistTileOrderOf(this.order, order);
                // The adapter re-reads the saved order before the list redraws.
                QuickSettingsOrder.adapterOf(this.order).refresh();
                QuickSettingsOrder.listViewOf(this.order).invalidateViews();
            }
        }
    }
}
