package com.oblefen.uisdk.activity.base;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the n/max counter of the input screen after each change of the text.
 */
class ContentTextWatcher implements TextWatcher {
  final InputBaseActivity activity;

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    activity.updateCounter();
  }

  ContentTextWatcher(InputBaseActivity activity) {
    super();
    this.activity = activity;
  }
}
