/*
 * List adapter that shows quick settings tiles in their current order, one row per tile id. Each
 * row's text comes from the owner's label map and is styled with the owner's text appearance. The
 * item list is fetched from QuickSettingsOrder at construction and again on each refresh call, so
 * after the order changes, refresh must run before the list redraws or it shows the old order.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.xposedlgg2.R;
import com.zalsalin.xposedlgg2.settings.QuickSettingsOrder;

import java.util.List;

public class TileOrderAdapter extends BaseAdapter {
    final QuickSettingsOrder order;
    private Context context;
    private List items;

    private LayoutInflater inflater;

    public TileOrderAdapter(QuickSettingsOrder order, Context context) {
        super();

        this.order = order;
        this.context = context;
        inflater = LayoutInflater.from(context);

        refresh();
    }

    public void refresh() {
        items = QuickSettingsOrder.tileOrderOf(this.order);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids follow the slot and not the tile when tiles
        // move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when none is offered for reuse; reused rows keep their views
            // and only get new text.
            convertView = inflater.inflate(R.layout.order_tile_list_item, null);
        }
        String item = (String)this.items.get(position);

        TextView textView = (TextView) convertView.findViewById(R.id.name);
        textView.setTextAppearance(context, QuickSettingsOrder.getTextAppearanceOf(order));
        ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);

        // The tile id stored in the list is the key into the label map.
        CharSequence name = (CharSequence)QuickSettingsOrder.tileLabelsOf(this.order).get(item);
        textView.setText(name);
        // The icon is hidden on every row, including reused ones.
        imageView.setVisibility(View.GONE);


        return convertView;
    }

}
