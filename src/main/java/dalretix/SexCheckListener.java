package dalretix;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class SexCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ChooseSex sexActivity;
    SexCheckListener (ChooseSex sexActivity) {
        this.sexActivity = sexActivity;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup diag, int which) {
        int radioButtonId = diag.getCheckedRadioButtonId();
        sexActivity.selectedRadio = (RadioButton)sexActivity.findViewById(radioButtonId);
        if (sexActivity.selectedRadio.getText().equals("女"))
            sexActivity.selectedSex = "0";
        else if (sexActivity.selectedRadio.getText().equals("男"))
            sexActivity.selectedSex = "1";
    }
}
