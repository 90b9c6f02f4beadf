/*
 * Tracks device step counts and sends them to a web service. The single instance observes settings
 * updates and copies their step counts into static fields. When isDeviceOn is false, startTask
 * stores new counts locally every 30 seconds; otherwise it looks up the prosthesis id by MAC
 * address and posts the count directly. Finding that id also triggers synchro, which posts the
 * stored records. setContext must be called before stored records are read or written.
 */
package com.github.prilavio.kneeapp;

import android.content.Context;
import android.util.Log;

import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.localdatastorage.StatData;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.RestAPI;
import com.github.prilavio.kneeapp.web.model.Prosthesis;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatsReceiver implements Observer { //singleton

    public static long stepsTotal = 0;
    public static int stepsToday = 0;

    /**
     * Created when the class first loads, so MainActivity.instance and its BLE connection must
     * already exist by then.
     */
    private static final StatsReceiver instance = new StatsReceiver();

    /**
     * Last count stored or sent; a count equal to it is not recorded again.
     */
    public static int prevStepsToday = 0;  //for synchronization
    public static int stepsToRecord = 0;
    public static int prosthesis_id = 0;  //REST API variable

    private StatsReceiver (){
        // Removing before adding keeps this observer from being registered twice.
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().removeSettingsObserver(this);
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().addSettingsObserver(this);
    }

    public static StatsReceiver getInstance() {
        return instance;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof SettingsSystem) {
            SettingsSystem lastSample = (SettingsSystem) arg;

            stepsToday = lastSample.step_descend;
            Log.d("StatsReceiver", "Шагов за сегодня: " + stepsToday);

            // Example: step_total 1000 and step_descend 250 give stepsToday 250 and stepsTotal
            // 1250.
            stepsTotal = lastSample.step_total + stepsToday;
            Log.d("StatsReceiver", "Шагов всего: " + stepsTotal);

        }
    }

    public static void setContext(Context newContext){
        // synchro and startTask use this context for storage; it stays null until set.
        context = newContext;
    }
    public static Context context = null;


    public static void getProsthesisID(){

        RestAPI api = Utils.getInstance().getApi();

        api.getAllMyProsthesis().enqueue(new Callback<List<Prosthesis>>() {
            @Override
            public void onResponse(Call<List<Prosthesis>> call, Response<List<Prosthesis>> response) {
                List<Prosthesis> body = response.body();
                // Empty bodies and failed calls are ignored and leave prosthesis_id unchanged.
                if (body == null) return;
                for(Prosthesis p: body) {
                    // Each prosthesis whose MAC matches the device's sets the id and starts a
                    // sync.
                    if(p.getMac().equals(MenuFragment.dataSet.mac)) {
                        prosthesis_id = p.getProsthesisId();
                        synchro();
                    }
                }
            }
            @Override public void onFailure(Call<List<Prosthesis>> call, Throwable t) { }
        });
    }

    public static void synchro(){

        // Returns early when the web flag is off, nothing is stored, or no prosthesis id is known
        // yet.
        if(!Utils.getInstance().isWebOn()) return;

        RestAPI api = Utils.getInstance().getApi();
        ArrayList<StatData> stats = LocalStorageUtils.readStatFromFile(context);

        if(stats.isEmpty()) return;

        if(prosthesis_id == 0) return;

        ArrayList<StatData> stats1 = stats;
        for(final StatData el: stats1 ) {
            // Each stored record is posted with its own date, and any response removes that record
            // from the in-memory list.
            api.addStat(prosthesis_id, el.stepToday, el.date).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    stats.remove(el);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }

        // Writes the list back once every post has been queued.
        LocalStorageUtils.saveStatToFile( context, stats);

    }

    public static void startTask() {
        // Each call starts its own timer, and none is kept for cancelling.
        Timer myTimer = new Timer(); // Создаем таймер
        TimerTask myTask = new TimerTask() { // Описываем задачу
            @Override
            public void run() {

                if (!Utils.getInstance().isWebOn()) return;

                if (!Utils.getInstance().isDeviceOn) {
                    MainActivity.instance.BLEConnection.mCutter.requestAlgorithmControls();
                    // The timestamp is local time formatted to the second.
                    Calendar cal = (Calendar) new GregorianCalendar();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String todayDate = sdf.format(cal.getTime());
                    stepsToRecord = stepsToday;
                    // A count is stored only when it is nonzero, differs from the last recorded
                    // count and a device MAC is known. For example, with prevStepsToday at 250, a
                    // count of 250 is skipped, while 300 is stored and becomes the new baseline.
                    if ((stepsToRecord != 0) && (prevStepsToday != stepsToday) && (MenuFragment.dataSet.mac != null)) {

                        StatData statData = new StatData(stepsTotal, stepsToRecord, todayDate);
                        LocalStorageUtils.saveStatToFile(context, statData);
                        prevStepsToday = stepsToday;
                    }
                } else {

                    MainActivity.instance.BLEConnection.mCutter.requestAlgorithmControls();
                    RestAPI api = Utils.getInstance().getApi();
                    Calendar cal = (Calendar) new GregorianCalendar();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String todayDate = sdf.format(cal.getTime());

                    // The lookup completes asynchronously, so the check below may still see the id
                    // from an earlier lookup, or 0, which posts nothing.
                    getProsthesisID();
                    stepsToRecord = stepsToday;

                    if ((stepsToRecord != 0) && (prevStepsToday != stepsToday) && (prosthesis_id != 0)) {
                        final int sentSteps = stepsToRecord;
                        api.addStat(prosthesis_id, sentSteps, todayDate).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // prevStepsToday moves only after a successful response, so a failed
                                // post is retried on the next tick.
                                if (response.isSuccessful()) prevStepsToday = sentSteps;
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        });
                    }
                }
            }
        };

        // Runs at once, then every 30 seconds at a fixed rate.
        myTimer.scheduleAtFixedRate(myTask, 0L, 30000L);
    }

}
