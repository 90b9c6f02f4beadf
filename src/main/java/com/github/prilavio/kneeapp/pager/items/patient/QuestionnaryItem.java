/*
 * Binds the profile form page and saves it either as a new profile or as changes to the profile
 * selected in the shared data set. setContent picks the mode: in edit mode the fields are filled
 * from the selected profile and save rewrites it, otherwise save builds a new profile. Both save
 * handlers trim every field and turn the year into an int before handing off. The back button
 * returns to page 2 through the data set.
 */
package com.github.prilavio.kneeapp.pager.items.patient;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.utils.FactoryPreset;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.web.model.Profile;
import com.google.android.material.textfield.TextInputEditText;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class QuestionnaryItem extends PageItem
{

    private ImageButton backButton;
    private TextInputEditText profileName, name, surname, patronymic, year;
    private Button save;
    private TextView textViewCapt;
    private Utils service = Utils.getInstance();
    private LocalDataSet dataSet;

    /**
     * Only looks up the form views. The save button has no handler and dataSet stays null until
     * setContent runs.
     */
    public QuestionnaryItem(View itemView, PageSwitcher switcher)
    {
        super(itemView);
        this.profileName = (TextInputEditText) itemView.findViewById(R.id.profileName);
        this.name = (TextInputEditText) itemView.findViewById(R.id.name);
        this.surname = (TextInputEditText) itemView.findViewById(R.id.surname);
        this.patronymic = (TextInputEditText) itemView.findViewById(R.id.patronymic);
        this.year = (TextInputEditText) itemView.findViewById(R.id.year);
        this.save = (Button) itemView.findViewById(R.id.card_save);
        this.backButton = (ImageButton) itemView.findViewById(R.id.backButton);
        this.textViewCapt  = (TextView) itemView.findViewById(R.id.textViewCapt);

    }

    public void setContent(LocalDataSet dataSet, PageSwitcher switcher, boolean isEdit)
    {
        this.dataSet = dataSet;

        if (isEdit)
        {
            textViewCapt.setText(R.string.edit_profile_caption);
            Profile profile = dataSet.getSelectedProfile();
            // The inputs are filled once here, and the save handler reads them back from the
            // views, not from the profile.
            loadWithData(profile);
            save.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String nProfileName = String.valueOf(profileName.getText()).trim();
                    String nName = String.valueOf(name.getText()).trim();
                    String nSurname = String.valueOf(surname.getText()).trim();
                    String nPatronymic = String.valueOf(patronymic.getText()).trim();
                    String nyear = String.valueOf(year.getText()).trim();
                    // Falls back to 1990 when the year is blank or not a whole number. For
                    // example, "" or "19x0" gives 1990, while "1985" gives 1985.
                    int y = 1990;
                    try
                    {
                        y = Integer.parseInt(nyear.trim());
                    } catch (Exception e)
                    {
                    }
                    editProfile(nProfileName,nName,nSurname,nPatronymic,y);
                }
            });
        }
        else
        {
            textViewCapt.setText(R.string.create_profile_caption);
            save.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String nProfileName = String.valueOf(profileName.getText()).trim();
                    String nName = String.valueOf(name.getText()).trim();
                    String nSurname = String.valueOf(surname.getText()).trim();
                    String nPatronymic = String.valueOf(patronymic.getText()).trim();
                    String nyear = String.valueOf(year.getText()).trim();
                    int y = 1990;
                    try
                    {
                        y = Integer.parseInt(nyear.trim());
                    } catch (Exception e)
                    {
                    }
                    // Every new profile gets id 99999. The profile name field becomes the
                    // profile's name, and the other fields fill patName, patSurname, patPatronymic
                    // and patYear in that order.
                    createProfile(99999, nProfileName, nName, nSurname, nPatronymic, y);
                }
            });
        }

        backButton.setOnClickListener((v)->
        {
            dataSet.changePage(2,1);
        });
    }

    private void loadWithData(Profile profile )
    {
        // The int year is shown as text, and save parses it back with the same 1990 fallback.
        this.profileName.setText(profile.getName());
        this.name.setText(profile.getPatName());
        this.surname.setText(profile.getPatSurname());
        this.patronymic.setText(profile.getPatPatronymic());
        this.year.setText(String.valueOf(profile.getPatYear()));
    }

    /**
     * Enables or disables all five inputs and the save button together.
     */
    private void enableAll(boolean isEnabled)
    {
        this.profileName.setEnabled(isEnabled);
        this.name.setEnabled(isEnabled);
        this.surname.setEnabled(isEnabled);
        this.patronymic.setEnabled(isEnabled);
        this.year.setEnabled(isEnabled);
        this.save.setEnabled(isEnabled);
    }

    public void createProfile(int id, String name, String patName, String patSurname, String patPatronymic, int patYear)
    {
        // New profiles start from the MEDIUM_WEIGHT factory preset. The profile is created with
        // the context before it is added to the data set.
        Profile profile = new Profile(id,name,patName,patSurname,patPatronymic,patYear, FactoryPreset.getDefault(FactoryPreset.MEDIUM_WEIGHT));
        profile.create(getContext());
        dataSet.addProfile(profile);
    }
    private void editProfile(String name, String patName, String patSurname, String patPatronymic, int patYear)
    {
        // prevName is read before setName overwrites it, because the rename check and the move of
        // the map entry need the old key.
        Profile profile = dataSet.getSelectedProfile();
        String prevName = profile.getName();
        profile.setName(name);
        profile.setPatName(patName);
        profile.setPatSurname(patSurname);
        profile.setPatPatronymic(patPatronymic);
        profile.setPatYear(patYear);

        //Если имя не совпадает с прошлым - удаляем файл, после этого создаем снова с новым именем
        if(!name.equals(prevName))
        {
            // On a rename, the old name is removed, the new one appended and the profile map entry
            // moved to it before the list is saved, then the old file is deleted. A missing old
            // file is rethrown unchecked and stops the save before update.
            ArrayList<String> names = dataSet.getProfileNames();
            names.remove(prevName);
            names.add(name);
            dataSet.getProfileDataMap().put(name, dataSet.getProfileDataMap().remove(prevName));
            LocalStorageUtils.saveProfileNamesInFile(names,name,getContext());
            try{
                LocalStorageUtils.deleteProfileFile(prevName,getContext());
            }
            catch (FileNotFoundException fnfe)
            {
                throw new RuntimeException(fnfe);
            }
        }


        // Reached directly when the name is unchanged, or after the rename steps have finished
        // without throwing.
        profile.update(getContext());
    }
}
