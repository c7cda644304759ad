/*
 * Binds DeviceItem rows to device_list_item views for a RecyclerView. Each bind looks up the row's
 * MAC in DeviceDatabase, and a tap reports that MAC to the DeviceClickListener.
 */
package devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renravia.freewifihotspot.R;

import java.util.ArrayList;

/**
 * Rows of the connected-device list: IP, MAC and the name saved for that MAC. The name is read
 * when a row is bound, so a name saved just now shows after notifyDataSetChanged.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {
    /**
     * This is the caller's list itself, not a copy, so changes to it show only after the caller
     * notifies the adapter.
     */
    private final ArrayList<DeviceItem> devices;
    private final DeviceClickListener listener;
    private final DeviceDatabase database;

    public DeviceListAdapter(Context context, ArrayList<DeviceItem> devices, DeviceClickListener listener) {
        this.devices = devices;
        this.listener = listener;
        this.database = new DeviceDatabase(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.device_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DeviceItem device = devices.get(position);
        // Each bound row costs one open, query and close of the database, on the thread that
        // binds.
        String name = database.getDeviceName(device.getMac());
        holder.ipText.setText(device.getIp());
        holder.macText.setText(device.getMac());
        // The empty text for an unnamed MAC matters because views are recycled; without it, a row
        // would keep the previous device's name.
        holder.nameText.setText(name != null ? name : "");
        // The lambda captures this row's item, so a recycled view gets a new listener on every
        // bind.
        holder.itemView.setOnClickListener(v -> listener.onDeviceClick(device.getMac()));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView ipText;
        final TextView macText;
        final TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            ipText = itemView.findViewById(R.id.deviceIp);
            macText = itemView.findViewById(R.id.deviceMac);
            nameText = itemView.findViewById(R.id.deviceName);
        }
    }
}
