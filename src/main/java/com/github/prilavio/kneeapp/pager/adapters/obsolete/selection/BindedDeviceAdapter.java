/*
 * Offers a fixed list of bound devices for selection: seven entries built once from local arrays
 * when the adapter is created, not taken from a shared data set. Each row is an ItemBindedDevice
 * given its entry and a callback. When that callback runs, it stores the entry in the inherited
 * selected field and then fires the selection callback from SelectionAdapter. Nothing here changes
 * the list after construction.
 */
package com.github.prilavio.kneeapp.pager.adapters.obsolete.selection;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.BindedDeviceData;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.adapters.SelectionAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.obsolete.selection.bindingDevice.ItemBindedDevice;

import java.util.ArrayList;

public class BindedDeviceAdapter extends SelectionAdapter {

    /**
     * The length of this array sets how many entries generateUsersDataSet builds, and so the row
     * count.
     */
    private final String deviceNames[] = {"Борис", "Вера", "Глеб", "Дарья", "Егор", "Жанна", "Захар"};
    private final int deviceImgs[] = {R.drawable.icon_devices, R.drawable.icon_devices,
                                      R.drawable.icon_devices,R.drawable.icon_devices,
                                      R.drawable.icon_devices,R.drawable.icon_devices,
                                      R.drawable.icon_devices,};
    private final String statuses[] = {"-", "--", "---"};

    /**
     * Field initializers run in textual order, so this line must stay below the three arrays;
     * placed above them, it would read null arrays and throw.
     */
    private final ArrayList<BindedDeviceData> listBindedDeviceData = generateUsersDataSet();


    public BindedDeviceAdapter(PageSwitcher select) {
        super(select);
    }

    private ArrayList<BindedDeviceData> generateUsersDataSet(){
        ArrayList<BindedDeviceData> pds = new ArrayList<>();
        for (int i = 0; i < deviceNames.length; i ++){
            pds.add(getUserData(i));
        }
        return pds;
    }

    /**
     * Each array is indexed modulo its own length, so shorter arrays repeat: id 4 takes
     * deviceNames[4], deviceImgs[4] and statuses[4 % 3], which is statuses[1].
     */
    private BindedDeviceData getUserData(int id){
        return new BindedDeviceData(deviceImgs[id % deviceImgs.length],
                deviceNames[id % deviceNames.length],
                statuses[id % statuses.length]);
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemUser(parent);
    }

    private PageItem createItemUser(ViewGroup parent) {
        ViewGroup  v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_binded_device, parent, false);
        return new ItemBindedDevice(v);
    }

    /**
     * The lambda captures the position it was bound with and sets selected to that entry before
     * calling run(1, 1), so selected is already set when the selection callback runs.
     */
    @Override
    public void onBindViewHolder(PageItem holder, int position) {
        ((ItemBindedDevice) holder).setContent(listBindedDeviceData.get(position), () -> {selected = listBindedDeviceData.get(position); getOnSelection().run(1, 1);});
    }

    @Override
    public int getItemCount() {
        return listBindedDeviceData.size();
    }

}
