/*
 * Keeps ChooseSex's selectedRadio and selectedSex in step with the radio group, coding the button
 * labelled 女 as "0" and 男 as "1".
 */
package dalretix;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class SexCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ChooseSex sexActivity;
    SexCheckListener (ChooseSex sexActivity) {
        this.sexActivity = sexActivity;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id is read back from the group rather than taken from checkedId; a button
        // with any other label leaves selectedSex unchanged.
        int radioButtonId = group.getCheckedRadioButtonId();
        sexActivity.selectedRadio = (RadioButton)sexActivity.findViewById(radioButtonId);
        if (sexActivity.selectedRadio.getText().equals("女"))
            sexActivity.selectedSex = "0";
        else if (sexActivity.selectedRadio.getText().equals("男"))
            sexActivity.selectedSex = "1";
    }
}
