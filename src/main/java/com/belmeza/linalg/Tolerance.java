package com.belmeza.linalg;

import com.belmeza.geometry2.MathUtil;

/**
 * The tolerance comparisons under the name this package calls them by: see geometry2.MathUtil.
 */
public class Tolerance extends MathUtil {
}
