/*
 * An admin page row that loads device entries from a file on local storage and lists the devices
 * the server knows. The Choose button opens a file-browser dialog that starts at mPath.
 * doSearchFile fills the shared files, fileNames and static currentDir fields, and the dialog
 * items, the Back button and the item listener all read them, so doSearchFile must run before each
 * setItems call. Picking a directory descends into it. Picking a file parses it with
 * LocalStorageUtils.addDevices and adds rows to tableLayout1, including a button that registers
 * each device with addProsthesis. The table button replaces tableLayout2 with the server's
 * prosthesis list.
 */
package com.github.prilavio.kneeapp.pager.items.admin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.localdatastorage.DeviceData;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.RestAPI;
import com.github.prilavio.kneeapp.web.model.Prosthesis;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemDevicesKey extends PageItem {

    private final String serch = "pdf";
    /**
     * This is the browsing root. The Back button never climbs above it.
     */
    private final File mPath = new File("/storage/emulated/0");
    /**
     * It is static, so all instances share it. It holds the directory that doSearchFile listed
     * last, and the Back button derives the parent path from it.
     */
    private static String currentDir;

    private List<File> files;
    private String[] fileNames;

    /**
     * One builder is reused for every dialog. Each show() builds a new dialog from whatever title,
     * items and buttons were set on it last.
     */
    private AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

    private Button chooseFile, table;
    private Button add;

    private DialogInterface.OnClickListener listener;
    TableLayout tableLayout1, tableLayout2;

    public ItemDevicesKey(View itemView, Context base) {
        super(itemView);
        // which indexes files, and fileNames was filled in the same order by the same doSearchFile
        // call, so the tapped name and the File always match.
        listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // A directory is relisted in a fresh dialog titled with its path, which descends
                // one level.
                if (files.get(which).isDirectory()) {
                    builder.setTitle(files.get(which).getAbsolutePath());
                    doSearchFile(files.get(which).getAbsoluteFile());
                    builder.setItems(fileNames, listener);
                    builder.show();
                } else {
                    List<DeviceData> devicesToAdd = LocalStorageUtils.addDevices(getContext(), files.get(which));
                    // If the file yields no devices, the table is left unchanged.
                    if (!devicesToAdd.isEmpty()) {
                        TableRow row = new TableRow(getContext());
                        row.setGravity(Gravity.CENTER);
                        Button addDevice = new Button(getContext());
                        addDevice.setText("Добавить");
                        addDevice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each device is sent as its own asynchronous request. A success
                                // shows nothing, and each failure shows its own toast with that
                                // device's MAC address.
                                for (DeviceData el: devicesToAdd) {
                                    RestAPI service = Utils.getInstance().getApi();
                                    service.addProsthesis(el.getMACAddress(), el.getCode()).enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            if (!response.isSuccessful()) {
                                                Toast.makeText(getContext(), "Не удалось добавить устройство " + el.getMACAddress(), Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            Toast.makeText(getContext(), "Не удалось добавить устройство " + el.getMACAddress(), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                        });
                        row.addView(addDevice);
                        // The button row is appended at the end of the table, after any rows from
                        // earlier files.
                        tableLayout1.addView(row);
                        // Device rows are numbered from 1 and inserted at index i, so they sit
                        // above the button. For example, with two devices, device 1 goes to index
                        // 0, device 2 to index 1, and the button moves to index 2. A later file's
                        // rows are likewise inserted at the top.
                        for (int i = 0; i < devicesToAdd.size(); i++) {
                            TableRow row2 = new TableRow(getContext());
                            row2.setGravity(Gravity.CENTER);
                            TextView textView = new TextView(getContext());
                            textView.setTextSize(15);
                            textView.setTextColor(Color.BLACK);
                            textView.setText(String.format(getContext().getResources().getString(R.string.device_string), i + 1, devicesToAdd.get(i).getMACAddress(), devicesToAdd.get(i).getCode()));
                            row2.addView(textView);
                            tableLayout1.addView(row2, i);
                        }
                    }
                }
            }
        };


        chooseFile = itemView.findViewById(R.id.choose);
        table = itemView.findViewById(R.id.tablebtn);
        add = itemView.findViewById(R.id.addbtn);
        tableLayout1 = itemView.findViewById(R.id.table1);
        tableLayout2 = itemView.findViewById(R.id.table2);
        chooseFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Browsing restarts at the root each time the chooser opens. The builder's buttons
                // are registered again on every open.
                doSearchFile(mPath);
                builder.setTitle("Choose your file");
                builder.setItems(fileNames, listener);
                builder.setPositiveButton("Назад", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // This drops the last path segment of currentDir. For example,
                        // "/storage/emulated/0/Download" splits into "", "storage", "emulated",
                        // "0", "Download" and is rejoined as "/storage/emulated/0/". When
                        // currentDir is already the root, the root is relisted.
                        String parent = "";
                        if (!currentDir.equals(mPath.getAbsolutePath())) {
                            String[] strings = currentDir.split("/");
                            for (int j = 0; j < strings.length - 1; j++) {
                                parent += strings[j] + "/";
                            }
                        } else {
                            parent = mPath.getAbsolutePath();
                        }
                        if (!parent.equals(mPath.getAbsolutePath())) {
                            File file = new File(parent);
                            doSearchFile(file);
                            builder.setTitle(file.getAbsolutePath());
                            builder.setItems(fileNames, listener);
                            builder.show();
                        } else {
                            doSearchFile(mPath);
                            builder.setTitle("Choose your file");
                            builder.setItems(fileNames, listener);
                            builder.show();
                        }
                    }
                });
                // This button only dismisses the dialog.
                builder.setNegativeButton("Закрыть", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();
            }
        });
        table.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RestAPI service = Utils.getInstance().getApi();
                service.getAllProsthesis().enqueue(new Callback<List<Prosthesis>>() {
                    @Override
                    public void onResponse(Call<List<Prosthesis>> call, Response<List<Prosthesis>> response) {
                        // On an error status or an empty body, the existing table is kept as it
                        // is.
                        if (!response.isSuccessful() || response.body() == null) {
                            return;
                        }
                        // The table is cleared first, so repeated taps replace the list instead of
                        // duplicating it.
                        tableLayout2.removeAllViews();

                        int j = 0;
                        for (Prosthesis el: response.body()) {
                            TableRow row = new TableRow(getContext());
                            row.setGravity(Gravity.CENTER);
                            TextView textView = new TextView(getContext());
                            textView.setTextSize(15);
                            textView.setTextColor(Color.BLACK);
                            textView.setText(j + 1 + "  \u041cAC: " + el.getMac() + "   Кодовое слово: " + el.getCode());
                            row.addView(textView);
                            // Rows are inserted at increasing index j, so they keep the server's
                            // order and are numbered from 1.
                            tableLayout2.addView(row, j);
                            j++;
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Prosthesis>> call, Throwable t) {
                        Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Sets currentDir before listing, then rebuilds files and a parallel fileNames array of the
     * same length and order. The dialog position therefore indexes both arrays.
     */
    private void doSearchFile(File f) {
        FileFinder fileFinder = new FileFinder(true);
        currentDir = f.getAbsolutePath();
        files = fileFinder.findAll(f);
        fileNames = new String[files.size()];
        int i = 0;
        for (File el: files) {
            fileNames[i] = el.getName();
            i++;
        }
    }
}
