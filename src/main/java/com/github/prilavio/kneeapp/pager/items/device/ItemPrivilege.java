/*
 * Page item whose button sends an askPrem request through the API object held by the Utils
 * singleton and writes the server's answer into the status view. Each click queues a separate
 * request, and every reply or failure overwrites the status text.
 */
package com.github.prilavio.kneeapp.pager.items.device;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.RestAPI;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Page that asks the server for a higher privilege and shows its answer.
 */
public class ItemPrivilege extends PageItem {
    private final Button requestButton;
    private final TextView textViewStatus;

    public ItemPrivilege(View itemView) {
        super(itemView);
        requestButton = itemView.findViewById(R.id.requestButton);
        textViewStatus = itemView.findViewById(R.id.textViewStatus);
        requestButton.setOnClickListener(v -> askPrivilege());
    }

    private void askPrivilege() {
        // The API is fetched from Utils on every click rather than stored, so the current instance
        // is used each time.
        RestAPI api = Utils.getInstance().getApi();
        api.askPrem().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 2xx answer counts as sent; any other status shows its code, and a network
                // failure shows its own text.
                if (response.isSuccessful())
                    showStatus("Запрос отправлен. Ожидайте подтверждения.");
                else
                    showStatus("Запрос отклонён сервером. Код ответа: " + response.code());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                showStatus("Ошибка сети. Проверьте подключение к серверу.");
            }
        });
    }

    /**
     * The item's context must be an Activity for this cast; the text is set on the UI thread.
     */
    private void showStatus(String status) {
        ((Activity) getContext()).runOnUiThread(() -> textViewStatus.setText(status));
    }
}
