/*
 * Provides an input filter that stops a single typed space from reaching an EditText.
 */
package com.evnetix.sdkcore.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.evnetix.sdkjar.util.NotProguard;

@NotProguard
public class EditTextUtil {


    /**
     * 禁止输入空格
     * @param editText
     */
    public static void setEditTextInhibitInputSpace(EditText editText){
        InputFilter filter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // Only an insertion that is exactly one space is dropped; pasted text such as "a
                // b" passes, because returning null keeps the input.
                if(" ".equals(source.toString())){
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces the whole filter array, so filters set earlier, such as a length
        // limit, are removed.
        editText.setFilters(new InputFilter[]{filter});
    }



}
