/*
 * Lists experiment recordings as selectable rows by merging files saved on the device with tests
 * fetched from the server. The constructor calls update(), which scans the local saved_data folder
 * first and then, if the web session is on, starts asynchronous calls whose callbacks add remote
 * rows to the same listExperimentData. Each row gets actionLoad and actionDelete lambdas: local
 * rows select the file or delete it from disk, and remote rows download the file or delete the
 * test on the server. Downloads are written into saved_data, the same folder the local scan reads.
 */
package com.github.prilavio.kneeapp.pager.adapters.obsolete.selection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.ExperimentData;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.adapters.SelectionAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.obsolete.selection.ItemExperiments;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.APIError;
import com.github.prilavio.kneeapp.web.model.TestShort;
import com.github.prilavio.kneeapp.web.model.Users;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExperimentsAdapter extends SelectionAdapter {
    /**
     * Rows for the list, filled by the local scan, the tests callback and the delete actions; its
     * size and order drive getItemCount and onBindViewHolder.
     */
    private final ArrayList<ExperimentData> listExperimentData = new ArrayList<>();
    private PageSwitcher select;
    /**
     * Same object as this; the anonymous callbacks use it to reach notifyDataSetChanged.
     */
    private ExperimentsAdapter instance = this;
    /**
     * Must be an Activity, because every callback casts it to Activity to post toasts with
     * runOnUiThread.
     */
    private Context context;

    /**
     * Turns the server's test list into rows; each test with a .csv or .json link becomes one
     * entry, and other tests are only printed.
     */
    Callback<List<TestShort>> testsCallback = new Callback<List<TestShort>>() {
        @Override
        public void onResponse(Call<List<TestShort>> call, Response<List<TestShort>> response) {
            if (response.isSuccessful()) {
                List<TestShort> testShortList = response.body();
                System.out.println("Test list: ");
                testShortList.forEach(test -> {
                    int usersId = test.getUsers_id();
                    int prosthesisId = test.getProsthesis_id();
                    int testId = test.getTestsId();
                    String fname = test.getFileLink();
                    // A substring test, so a name like "a.csv.bak" passes too.
                    if (fname.contains(".csv") || fname.contains(".json")) {
                        String date;

                        int dotIndex = fname.lastIndexOf(".");
                        // For "run.json", dotIndex is the position of the last dot and date
                        // becomes ".json".
                        date = fname.substring(dotIndex);


                        // The row label joins the user and prosthesis ids; user 3 and prosthesis 5
                        // give "3 (remote) rec on 5".
                        ExperimentData experiment = new ExperimentData(fname, usersId + " (remote) rec on " + prosthesisId, null, null);
                        listExperimentData.add(experiment);
                        // Notifies after every single add, so rows appear one by one as the list
                        // is walked.
                        instance.notifyDataSetChanged();
                        experiment.actionLoad = () -> {
                            // Only starts the download; the file is saved later by
                            // fileDownloadCallback.
                            downloadRemoteFile(testId);
                            ((Activity) context).runOnUiThread(() -> Toast.makeText(context, "Downloading file to local device", Toast.LENGTH_LONG).show());
                        };
                        experiment.actionDelete = () -> {
                            // The row is removed only after the server confirms the delete; an
                            // error or lost connection leaves it listed with a toast.
                            Utils.getInstance().getApi().deleteTest(testId).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response.isSuccessful()) {
                                        ResponseBody resp = response.body();
                                        System.out.println(resp);
                                        ((Activity) context).runOnUiThread(() -> Toast.makeText(context, "File deleted successfully", Toast.LENGTH_LONG).show());
                                        listExperimentData.remove(experiment);
                                        instance.notifyDataSetChanged();

                                    } else {
                                        System.out.println("Error code: " + response.code() + " - " + response.errorBody());
                                        ((Activity) context).runOnUiThread(() -> Toast.makeText(context, APIError.getMessage(response), Toast.LENGTH_LONG).show());
                                    }

                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    ((Activity) context).runOnUiThread(() -> Toast.makeText(context, "No server connection. Please, try again later!", Toast.LENGTH_LONG).show());
                                    t.printStackTrace();
                                }
                            });
                        };

                        System.out.println(date);
                    }
                    System.out.println(test);
                });
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } else {
                System.out.println(response.errorBody());
            }
        }

        @Override
        public void onFailure(Call<List<TestShort>> call, Throwable t) {
            t.printStackTrace();
        }
    };
    /**
     * Only prints the user list on success; on an HTTP error it shows the message from APIError.
     * No rows come from here.
     */
    Callback<List<Users>> usersCallback = new Callback<List<Users>>() {
        @Override
        public void onResponse(Call<List<Users>> call, Response<List<Users>> response) {
            if (response.isSuccessful()) {
                List<Users> usersList = response.body();
                System.out.println("User list: ");
                usersList.forEach(user -> {
                    System.out.println(user);
                });
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } else {
                ((Activity) context).runOnUiThread(() -> Toast.makeText(context, APIError.getMessage(response), Toast.LENGTH_LONG).show());
                System.out.println(response.errorBody());
            }
        }

        @Override
        public void onFailure(Call<List<Users>> call, Throwable t) {
            t.printStackTrace();
        }
    };
    /**
     * Shared handler for a call returning a ResponseBody: success toast, APIError message on an
     * HTTP error, or a connection toast on failure.
     */
    Callback<ResponseBody> fileDeleteCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                ResponseBody resp = response.body();
                System.out.println(resp);
                ((Activity) context).runOnUiThread(() -> Toast.makeText(context, "User added successfully", Toast.LENGTH_LONG).show());
            } else {
                System.out.println("Error code: " + response.code() + " - " + response.errorBody());
                ((Activity) context).runOnUiThread(() -> Toast.makeText(context, APIError.getMessage(response), Toast.LENGTH_LONG).show());
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            ((Activity) context).runOnUiThread(() -> Toast.makeText(context, "No server connection. Please, try again later!", Toast.LENGTH_LONG).show());
            t.printStackTrace();
        }
    };
    /**
     * Saves a downloaded test into saved_data under the app's external Documents folder, named
     * from the Content-Disposition header, so a later update() lists it as a local row.
     */
    Callback<ResponseBody> fileDownloadCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                String filename = extractFileName(response.headers());
                ContextWrapper contextWrapper = new ContextWrapper(context);
                File directory = contextWrapper.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                File dir = new File(directory, "/saved_data");
                // Keep only the last path segment so the server cannot write outside the directory
                String filelocation = dir + "/" + new File(filename).getName();
                // The folder must exist before FileOutputStream opens the path, or opening it
                // fails with FileNotFoundException.
                if (!dir.exists()) {

                    dir.mkdir();
                }

                // Read the data from the response byte stream
                try (InputStream input = body.byteStream();
                     OutputStream outStream = new FileOutputStream(filelocation)) {
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    // read returns -1 at the end of the stream, and only bytesRead bytes are
                    // written because the last read can be short; a 20000-byte body is written as
                    // 8192, 8192 and 3616 bytes.
                    while ((bytesRead = input.read(buffer)) != -1) {
                        outStream.write(buffer, 0, bytesRead);
                    }


                    System.out.println("File saved as: " + filename + " downloaded successfully");
                    ((Activity) context).runOnUiThread(() -> Toast.makeText(context, "File downloaded successfully", Toast.LENGTH_LONG).show());


                } catch (IOException e) {
                    e.printStackTrace();
                    // Removes the partly written file so a truncated copy is not listed by the
                    // next local scan.
                    new File(filelocation).delete();
                    ((Activity) context).runOnUiThread(() -> Toast.makeText(context, "File download failed", Toast.LENGTH_LONG).show());
                }

            } else {
                System.out.println("Error code: " + response.code() + " - " + response.errorBody());
                ((Activity) context).runOnUiThread(() -> Toast.makeText(context, APIError.getMessage(response), Toast.LENGTH_LONG).show());
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            ((Activity) context).runOnUiThread(() -> Toast.makeText(context, "No server connection. Please, try again later!", Toast.LENGTH_LONG).show());
            t.printStackTrace();
        }
    };

    /**
     * Loads rows straight away, so context and select are assigned before update() reads them.
     */
    public ExperimentsAdapter(Context base, PageSwitcher select) {
        super(select);
        context = base;
        this.select = select;
        update();
    }


    /**
     * Splits a name of the form "...Rec_<a>_<b>_..." into { a, b, extension label }. For
     * "Rec_7_dev1_x.csv", afterRec is "7_dev1_x.csv", firstUnderscore is 1, afterFirst is
     * "dev1_x.csv", and the result is { "7", "dev1", "csv" }. It throws IOException when "Rec_" or
     * either underscore is missing. The third entry is null if the name has neither extension, and
     * "csv" if it has both, since the csv check runs last.
     */
    public static String[] readExperimentAttr(String name) throws IOException {
        if (!name.contains("Rec_"))
            throw new IOException("Wrong attributes");
        String[] attrs = new String[3];
        // lastIndexOf means that if "Rec_" occurs twice, only the part after the last one is
        // parsed.
        int recIndex = name.lastIndexOf("Rec_");
        String afterRec = name.substring(recIndex + 4);
        int firstUnderscore = afterRec.indexOf("_");
        if (firstUnderscore < 0)
            throw new IOException("Wrong attributes");
        String afterFirst = afterRec.substring(firstUnderscore + 1);
        int secondUnderscore = afterFirst.indexOf("_");
        if (secondUnderscore < 0)
            throw new IOException("Wrong attributes");
        String afterSecond = afterFirst.substring(secondUnderscore + 1);
        if (name.contains(".json")) {
            attrs[2] = "json";
        }
        if (name.contains(".csv")) {
            attrs[2] = "csv";
        }
        attrs[0] = afterRec.substring(0, firstUnderscore);
        attrs[1] = afterFirst.substring(0, secondUnderscore);


        return attrs;
    }

    private void loadFilesLocal(Context base, PageSwitcher select) {
        String user, device, date;
        ContextWrapper contextWrapper = new ContextWrapper(base);
        File directory = contextWrapper.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        File dir = new File(directory, "/saved_data");
        // listFiles returns null when saved_data does not exist yet, so a missing folder simply
        // adds no rows.
        File[] filesList = dir.listFiles();
        if (filesList != null) {
            for (File file : filesList) {
                if (file.isFile()) {
                    // These labels are used when readExperimentAttr rejects the name.
                    user = "Unknown";
                    device = "unknown";
                    date = "unknown";
                    String fname = file.getName();
                    if (fname.contains(".csv") || fname.contains(".json")) {

                        try {
                            String[] parts = readExperimentAttr(file.getName());
                            user = parts[0] + " (local)";
                            device = parts[1];
                            date = parts[2];
                        } catch (IOException e) {
                            // Names in another format keep the default labels
                        }

                        // The third attribute (the extension label) goes in as the first
                        // ExperimentData argument, and the label reads like "7 (local) rec on
                        // dev1".
                        ExperimentData experiment = new ExperimentData(date, user + " rec on " + device, null, null);
                        listExperimentData.add(experiment);
                        experiment.actionLoad = () -> {
                            // Stores the file in the inherited selected field before switching
                            // pages, so the target page can read it.
                            this.selected = file;
                            select.run(4, 1);
                        };
                        experiment.actionDelete = () -> {
                            try {
                                // The row is removed even if the delete throws, so the list and
                                // the disk can differ until the next scan.
                                Files.deleteIfExists(file.toPath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            listExperimentData.remove(experiment);
                            notifyDataSetChanged();
                        };

                        System.out.println(file.getName());
                    }
                }
            }
        }

    }

    /**
     * Starts two independent asynchronous calls whose replies can arrive in either order. Only
     * testsCallback adds rows, so remote rows follow the local ones already in the list.
     */
    private void loadFilesRemote(Context base, PageSwitcher select) {
        System.out.println("Loading remote files: ");

        ContextWrapper contextWrapper = new ContextWrapper(base);
        Utils utils = Utils.getInstance();

        Utils.getInstance().getApi().getAllUsers().enqueue(usersCallback);

        Utils.getInstance().getApi().getAllMyTests().enqueue(testsCallback);

    }

    public void downloadRemoteFile(int id) {
        // The saved file's name comes from the response header, not from the id.
        Utils.getInstance().getApi().getMyTestFile(id).enqueue(fileDownloadCallback);
    }

    /**
     * Appends to listExperimentData without clearing it: local rows are added synchronously, and
     * remote rows are added later by the callbacks.
     */
    public void update() {


        loadFilesLocal(context, select);
        Utils utils = Utils.getInstance();
        if (utils.isWebOn()) {
            loadFilesRemote(context, select);
        } else {
            // Runs on the caller's thread, unlike the callback toasts that go through
            // runOnUiThread.
            Toast.makeText(context, "Session offline. Not loading remote files.", Toast.LENGTH_LONG).show();
            System.out.println("Session offline. Not loading remote.");
        }

    }

    /**
     * Takes the text between the first and last double quote of Content-Disposition; 'attachment;
     * filename="Rec_7_dev1_x.csv"' gives "Rec_7_dev1_x.csv".
     */
    public String extractFileName(Headers headers) {
        String filename;
        String contentDisposition = headers.get("Content-Disposition");
        filename = contentDisposition.substring(contentDisposition.indexOf('"') + 1, contentDisposition.lastIndexOf('"'));
        System.out.println("Filename got: " + filename);
        return filename;
    }

    /**
     * There is only one view type, so viewType is not consulted.
     */
    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemExperiments(parent);
    }

    private PageItem createItemExperiments(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_experiments, parent, false);
        return new ItemExperiments(view);
    }

    /**
     * Each row gets its ExperimentData and the inherited selection callback.
     */
    @Override
    public void onBindViewHolder(PageItem holder, int position) {
        ((ItemExperiments) holder).setContent(listExperimentData.get(position), getOnSelection());
    }

    @Override
    public int getItemCount() {
        return listExperimentData.size();
    }

}
