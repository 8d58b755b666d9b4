/*
 * Maps SampleMode ordinals to case numbers: X2 to 1, X4 to 2, any other constant to 0.
 */
package com.belmeza.render;

/**
 * Ordinal lookup table for switches on {@link SampleMode}.
 */
class SampleModeSwitchMap {
  static final int[] $SwitchMap$SampleMode;
  static{
    $SwitchMap$SampleMode = new int[SampleMode.values().length];

    // A constant missing at run time raises NoSuchFieldError, which is ignored so its entry stays
    // 0.
    try{
      $SwitchMap$SampleMode[SampleMode.X2.ordinal()] = 1;
    }catch (NoSuchFieldError err){}

    try{
      $SwitchMap$SampleMode[SampleMode.X4.ordinal()] = 2;
    }catch (NoSuchFieldError err){}
  }
}
