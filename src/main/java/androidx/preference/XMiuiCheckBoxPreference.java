/*
 * A checkbox preference whose checked state is carried as the integer 0 or 1 through
 * XMiuiPreferenceHelper. The default is kept as 0 or 1 in mDefaultValue, and
 * Helper.getBool(mDefaultValue) gives the checked state at construction and initial setup.
 * setChecked writes the int and sends an intent through the helper.
 */
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class XMiuiCheckBoxPreference
  extends CheckBoxPreference
{
  private XMiuiPreferenceHelper Helper;
  private int mDefaultValue;
  
  public XMiuiCheckBoxPreference(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    Helper = new XMiuiPreferenceHelper(context, attributeSet);
    String defaultValue = Helper.getAttributeAndroidValue("defaultValue");
    // Without an android:defaultValue attribute, the helper supplies a boolean default of false.
    if ((defaultValue == null) || (defaultValue.equals(""))) {
      setDefaultValue(Helper.getAttributeAndroidBool("defaultValue", false));
    }
    setChecked(Helper.getBool(mDefaultValue));
  }
  
  @Override
  protected Object onGetDefaultValue(TypedArray typedArray, int index)
  {
    int i;
    if (typedArray.getBoolean(index, false)) {
      i = 1;
    } else {
      i = 0;
    }
    mDefaultValue = i;
    return Integer.valueOf(i);
  }
  
  @Override
  protected void onSetInitialValue(Object value)
  {
    if ((value instanceof Boolean))
    {
      int i;
      if (((Boolean)value).booleanValue()) {
        i = 1;
      } else {
        i = 0;
      }
      mDefaultValue = i;
    }
    setChecked(Helper.getBool(mDefaultValue));
  }
  
  @Override
  public void setChecked(boolean checked)
  {
    // Calls the superclass only when the state actually changes.
    if (checked != isChecked()) {
      super.setChecked(checked);
    }
    // Writes and broadcasts when the new state differs from Helper.getBool(mDefaultValue), or
    // whenever Helper.isValidateKey() is false.
    if ((checked != Helper.getBool(mDefaultValue)) || (!Helper.isValidateKey()))
    {
      Helper.setInt(checked ? 1 : 0);
      Helper.sendIntent();
    }
  }
}
