/*
 * Confirmation dialog for leaving factory preset mode. "Yes" sets mode 0 in the StatesData and the
 * session data and clears the preset flag in Utils. "Cancel" only closes the dialog.
 */
package com.github.prilavio.kneeapp.ui.alerts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.ui.observers.StatesData;
import com.github.prilavio.kneeapp.utils.Utils;

public class FactoryModeAlert extends DialogFragment {
    StatesData statesData;
    /**
     * Needed for the framework to re-create the fragment; such an instance starts with statesData
     * null.
     */
    public FactoryModeAlert() {
    }
    public FactoryModeAlert(StatesData statesData) {
        this.statesData = statesData;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Использовать класс Builder для удобного создания диалогового окна
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Текст сообщения

        builder.setMessage("Вы находитесь в режиме установки заводских настроек. Изменение значения массы приведёт к записи рекомендуемых значений для всех остальных параметров." +
                "Выйти из режима заводских настроек?")


                // Действие для кнопки
                .setPositiveButton("Да", new DialogInterface.OnClickListener() {
                    // The fallback below throws if the fragment is detached or its host is not
                    // MainActivity.
                    public void onClick(DialogInterface dialog, int id) {
                        // A dialog the system recreated has no statesData: the activity's is used.
                        if (statesData == null) statesData = ((MainActivity) requireActivity()).statesData;
                        // StatesData, the session mode and the Utils flag are all switched off
                        // together so the three agree.
                        statesData.setFactoryMode(0);
                        Utils.getInstance().getSessionData().setMode(0);
                        Utils.getInstance().setOnModeFactoryPresetting(false);
                    }
                })
                // Еще одно действие для кнопки
                .setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Пользователь отменил диалог
                    }
                });

        // Создаем объект диалога
        AlertDialog dialog = builder.create();
        return dialog;
    }
}
