/*
 * Builds one page of a swipeable menu: from a group number (sub) and a page number (index) it
 * picks a RecyclerView adapter and fills the page's list with it. Static fields hold state that
 * all pages share: one LocalDataSet created lazily and, for groups 3 and 4, the selected
 * ObservableDevice with a KneeDataSet that observes it. Building a group 1 or 2 page removes those
 * observers, ends the device session and starts a Bluetooth scan through a ConnectionAdapter. That
 * scan is stopped when the same fragment later rebuilds into another group. Pages are made through
 * newInstance, and an instance the framework recreates copies its fields from the pager's adapter.
 */
package com.github.prilavio.kneeapp.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.ObservableDevice;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.data.ExperimentActionData;
import com.github.prilavio.kneeapp.data.ExperimentData;
import com.github.prilavio.kneeapp.data.KneeDataSet;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.data.UserData;
import com.github.prilavio.kneeapp.databinding.FragmentMainBinding;
import com.github.prilavio.kneeapp.localdatastorage.DeviceInformation;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.adapters.SelectionAdapter;
import com.github.prilavio.kneeapp.pager.adapters.auth.DialogAdapter;
import com.github.prilavio.kneeapp.pager.adapters.auth.DialogPassAdapter;
import com.github.prilavio.kneeapp.pager.adapters.auth.DialogRegisterAdapter;
import com.github.prilavio.kneeapp.pager.adapters.auth.StarterAdapter;
import com.github.prilavio.kneeapp.pager.adapters.device.LogCheckAdapter;
import com.github.prilavio.kneeapp.pager.adapters.device.assembling.AssemblingFormsAdapter;
import com.github.prilavio.kneeapp.pager.adapters.device.basemode.BaseModeAdapter;
import com.github.prilavio.kneeapp.pager.adapters.device.charge.ChargeAdapter;
import com.github.prilavio.kneeapp.pager.adapters.device.poseslocomotions.PosesAndLocomotionsAdapter;
import com.github.prilavio.kneeapp.pager.adapters.device.safemode.SafeModeAdapter;
import com.github.prilavio.kneeapp.pager.adapters.hint.HintAdapter;
import com.github.prilavio.kneeapp.pager.adapters.patient.ConnectionAdapter;
import com.github.prilavio.kneeapp.pager.adapters.patient.ProfileAdapter;
import com.github.prilavio.kneeapp.pager.adapters.patient.QuestionnaryAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.ui.observers.StatesData;
import com.github.prilavio.kneeapp.ui.widgets.calibrator.Calibrator;
import com.github.prilavio.kneeapp.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.List;

// Класс для генерации страниц менюшки
public class MenuFragment extends Fragment {

    /**
     * Recording data set for the selected device, created in groups 3 and 4 where it observes the
     * device, and detached and cleared when a group 1 or 2 page is built. It is static, so every
     * page sees the same one.
     */
    public static KneeDataSet obsoleteDataSet;
    private int sub, index, prevTab, prevPage;
    /**
     * These are instance fields, so they carry over only when this same fragment builds its view
     * again. A fresh instance starts at -1 and skips the stop-scan check.
     */
    int prevSub = -1;
    int prevIndex = -1;
    /**
     * Page-switching callback handed to the adapters; generateExperimentList also calls run(1, 0)
     * on it.
     */
    private PageSwitcher action;
    /**
     * Its userName goes into the KneeDataSet and into saved file names, so it must be set before a
     * group 3 or 4 session starts or a save action runs, or reading userName throws
     * NullPointerException.
     */
    private static UserData current;
    /**
     * Shared by every page and created only while it is null. Groups 5 to 8 pass it as it stands,
     * so there it is null unless an earlier page created it.
     */
    public static LocalDataSet dataSet;
    /**
     * Device of the current session, taken from SelectionAdapter in groups 3 and 4 and dropped in
     * groups 1 and 2.
     */
    private static ObservableDevice device;
    private FragmentMainBinding binding;
    private ViewPager mViewPager;
    private static Calibrator calibrator;
    public StatesData statesData;
    public static DeviceInformation deviceInformation;
    public static boolean isBLEOffline;
    /**
     * Kept after a group 1 or 2 page is built so that a later rebuild of this fragment into
     * another group can stop its scan.
     */
    ConnectionAdapter connectionAdapter;
    MainActivity.Logout logout;

    /**
     * The framework recreates fragments through this constructor, which leaves every field unset;
     * onCreateView refills them.
     */
    public MenuFragment() { }

    /**
     * The argument bundle holds only the index; the rest lives in fields. An instance that the
     * framework recreates through the no-arg constructor takes them in onCreateView from the
     * pager's adapter.
     */
    public static MenuFragment newInstance(int sub, int index, PageSwitcher action, ViewPager mViewPager, StatesData statesData, MainActivity.Logout logout) {
        Log.d("MENU PAGES", "new instance: " + sub + " index: " + index);
        MenuFragment fragment = new MenuFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        fragment.action = action;
        fragment.sub = sub;
        fragment.index = index;
        fragment.mViewPager = mViewPager;
        fragment.statesData = statesData;
        fragment.logout = logout;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the framework: the fields are those a new page at this index gets from the
        // pager's adapter, in the section it shows now.
        if (action == null) {
            // The container must be a ViewPager whose adapter is a MenuAdapter; anything else
            // throws ClassCastException.
            MenuAdapter adapter = (MenuAdapter) ((ViewPager) container).getAdapter();
            // The saved index picks the page the adapter gives for it now. Only that page's fields
            // are copied; the page itself is not shown.
            MenuFragment page = (MenuFragment) adapter.getItem(requireArguments().getInt("index"));
            sub = page.sub;
            index = page.index;
            action = page.action;
            mViewPager = page.mViewPager;
            statesData = page.statesData;
            logout = page.logout;
        }
        binding = FragmentMainBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        RecyclerView recyclerView = binding.recycler;
        RecyclerView.Adapter<PageItem> adapter = null;
        // Group 0 (the sign-in pages, also after a logout) sets isOnEnterPage; every other group clears it.
        Utils.getInstance().isOnEnterPage = sub == 0;
        Log.d("MENU PAGES", "creating views with: " + sub + " index: " + index);
        // A scan is stopped only when the fragment moves from a scanning group to another group.
        // For example, moving from group 2 to group 3 stops it, while moving from group 1 to group
        // 2 leaves it running.
        if(prevSub == 2 || prevSub == 1) {
            if(sub != 2 && sub != 1 && connectionAdapter != null) {
                connectionAdapter.stopScan();
            }
        }
        // The default branch takes every group outside 1 to 8, not only 0. Inside it, index 1 to 3
        // picks one of three dialog adapters and any other index picks the starter page.
        switch (sub) {
            default:
                if(dataSet == null) dataSet = new LocalDataSet(action, statesData);
                switch (index) {
                    case 1:
                        adapter = new DialogAdapter(getContext(), action, mViewPager, dataSet);
                        break;
                    case 2:
                        adapter = new DialogRegisterAdapter(getContext(), action, dataSet);
                        break;
                    case 3:
                        adapter = new DialogPassAdapter(getContext(), action, dataSet);
                        break;
                    default:
                        adapter = new StarterAdapter(getContext(), action, mViewPager, dataSet);
                        break;
                }
                break;
            case 1:
                // Observers are removed before the references are dropped, so the old device no
                // longer feeds the old data set.
                if(device != null) {
                    device.deleteObservers();
                    device = null;
                }
                if(obsoleteDataSet != null) {
                    obsoleteDataSet.deleteObservers();
                    obsoleteDataSet = null;
                }
                if(dataSet == null) dataSet = new LocalDataSet(action, statesData);
                adapter = new ConnectionAdapter(action, dataSet, getContext(), logout);
                connectionAdapter = (ConnectionAdapter) adapter;
                // Scanning starts only when permissions are granted. Otherwise a long toast says
                // Bluetooth search permissions were not obtained and asks for a restart.
                // getContext must be an Activity here, because it is cast to one for
                // runOnUiThread.
                if(connectionAdapter.checkPermission(getContext())) {
                    connectionAdapter.scanLeDevice(true, getContext(), BluetoothConnection.mBluetoothLeService);
                } else {
                    System.out.println("Permissions not granted");
                    ((Activity) getContext()).runOnUiThread(() -> {
                        Toast.makeText(getContext(), "Не были получены разрешения для поиска устройств по блютуз. Перезагрузите приложение.", Toast.LENGTH_LONG).show();
                    });
                }
                break;
            case 2:
                if(device != null) {
                    device.deleteObservers();
                    device = null;
                }
                if(obsoleteDataSet != null) {
                    obsoleteDataSet.deleteObservers();
                    obsoleteDataSet = null;
                }
                if(dataSet == null) dataSet = new LocalDataSet(action, statesData);
                // Index 1 shows the profile; any other index shows the connection list and scans
                // as group 1 does.
                switch (index) {
                    case 1:
                        adapter = new ProfileAdapter(action, dataSet, getContext());
                        break;
                    default:
                        adapter = new ConnectionAdapter(action, dataSet, getContext(), logout);
                        connectionAdapter = (ConnectionAdapter) adapter;
                        if(connectionAdapter.checkPermission(getContext())) {
                            connectionAdapter.scanLeDevice(true, getContext(), BluetoothConnection.mBluetoothLeService);
                        } else {
                            System.out.println("Permissions not granted");
                            ((Activity) getContext()).runOnUiThread(() -> {
                                Toast.makeText(getContext(), "Не были получены разрешения для поиска устройств по блютуз. Перезагрузите приложение.", Toast.LENGTH_LONG).show();
                            });
                        }
                        break;
                }
                break;
            case 3:
                // A session is set up only when the selection is an ObservableDevice and neither
                // data set exists yet. If an earlier page already created dataSet, this block is
                // skipped and no KneeDataSet is made.
                if(SelectionAdapter.getSelected() instanceof ObservableDevice && obsoleteDataSet == null && dataSet == null) {
                    device = (ObservableDevice) SelectionAdapter.getSelected();
                    obsoleteDataSet = KneeDataSet.KneeDataSetFactory(device.getChannels(), device.getName(), current.userName, getContext());
                    dataSet = new LocalDataSet(action, statesData);
                    device.addObserver(obsoleteDataSet);
                    // Only group 3 also registers the KneeDataSet for telemetry and settings from
                    // mCutter's data observatory.
                    MainActivity.instance.BLEConnection.mCutter.getDataObservatory().addTelemetryObserver(obsoleteDataSet);
                    MainActivity.instance.BLEConnection.mCutter.getDataObservatory().addSettingsObserver(obsoleteDataSet);
                }
                // Only index 0 builds an adapter here; any other index leaves it null and the page
                // empty.
                switch (index) {
                    case 0:
                        adapter = new ChargeAdapter(dataSet);
                        break;

                }
                break;
            case 4:
                SelectionAdapter.getSelected();
                // Same session setup as group 3, but without the observatory registration.
                if(SelectionAdapter.getSelected() instanceof ObservableDevice && obsoleteDataSet == null && dataSet == null) {
                    device = (ObservableDevice) SelectionAdapter.getSelected();
                    obsoleteDataSet = KneeDataSet.KneeDataSetFactory(device.getChannels(), device.getName(), current.userName, getContext());
                    dataSet = new LocalDataSet(action, statesData);
                    device.addObserver(obsoleteDataSet);
                }
                // Indexes 0 to 5 each get an adapter; any other index leaves the page empty.
                switch (index) {
                    case 1:
                        adapter = new AssemblingFormsAdapter(action, dataSet, getContext());
                        break;
                    case 2:
                        adapter = new BaseModeAdapter(action, dataSet, Utils.getInstance().isUserNoWeb());
                        break;
                    case 3:
                        adapter = new PosesAndLocomotionsAdapter(action, dataSet, statesData, Utils.getInstance().isUserNoWeb());
                        break;
                    case 4:
                        adapter = new SafeModeAdapter(action, dataSet, Utils.getInstance().isUserNoWeb());
                        break;
                    case 5:
                        adapter = new LogCheckAdapter(action, dataSet);
                        break;
                    case 0:
                        adapter = new ChargeAdapter(dataSet);
                        break;

                }
                break;
            // Groups 5 to 8 neither create dataSet nor touch the device session.
            case 5:
                adapter = new LogCheckAdapter(action, dataSet);
                break;

            case 6:
                // Groups 6 and 7 share the questionnaire adapter and differ only in this flag.
                adapter = new QuestionnaryAdapter(action, dataSet, false);
                break;
            case 7:
                adapter = new QuestionnaryAdapter(action, dataSet, true);
                break;
            case 8:
                adapter = new HintAdapter(action, dataSet);
                break;

        }
        // prevSub and prevIndex change only when an adapter was built, so an empty page keeps the
        // values of the last filled one.
        if(adapter != null) {
            recyclerView.setAdapter(adapter);
            prevSub = sub;
            prevIndex = index;
        }
        // The layout manager is set even when no adapter was attached.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        return root;
    }
    /**
     * Refills the experiment menu of a KneeDataSet with five actions in fixed order: new, save as
     * JSON, save as CSV, save on server and calibrator. Because the list is cleared first, a
     * second call replaces the entries instead of adding duplicates.
     */
    private void generateExperimentList(KneeDataSet dataSet) {
        // The context is captured once, here. current and device are read only when an action
        // runs, so the file name follows the session at that moment.
        Context mContext = this.getContext();
        List<ExperimentActionData> listExperiments = dataSet.getListExperiments();
        listExperiments.clear();
        listExperiments.add(new ExperimentActionData(R.string.experiment_new, dataSet::clearAll));
        listExperiments.add(new ExperimentActionData(R.string.experiment_save_disc, ()->{
            try {
                String date = Utils.getTodayDate();
                ContextWrapper cw = new ContextWrapper(mContext);
                // Files go into saved_data under the app's external Documents folder, named
                // Rec_<user>_<device>_<date>.json, with the device written through its toString.
                // mkdir creates only the saved_data level.
                File directory = cw.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                File dir = new File(directory, "/saved_data");
                if(!dir.exists()) dir.mkdir();
                dataSet.saveToFile(dir + "/Rec_" + current.userName + "_" + device + "_" + date + ".json");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }));

        listExperiments.add(new ExperimentActionData(R.string.experiment_save_disc_txt, ()->{
            try {
                String date = Utils.getTodayDate();
                ContextWrapper cw = new ContextWrapper(mContext);
                File directory = cw.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                File dir = new File(directory, "/saved_data");
                if(!dir.exists()) dir.mkdir();
                // Uses the same folder and naming as the JSON save, but with a .csv ending.
                dataSet.saveToCSV(dir + "/Rec_" + current.userName + "_" + device + "_" + date + ".csv");
                // This record is only printed: its load and delete actions do nothing, and it is
                // not added to any list here.
                ExperimentData ed = new ExperimentData(
                        date + ".csv", "", null, null);
                ed.actionLoad = () -> {};
                ed.actionDelete = () -> {};
                System.out.println(ed.name);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }));

        listExperiments.add(new ExperimentActionData(R.string.experiment_save_server, () -> dataSet.saveOnServer()));
        // Passes 1 and 0 to the same page switcher the adapters receive.
        listExperiments.add(new ExperimentActionData(R.string.experiment_calibrator, ()->action.run(1, 0)));
    }


    @Override // после создания
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding holds the view tree. Clearing it lets the views be freed while the fragment
        // lives on until onCreateView inflates new ones.
        binding = null;
    }
}
