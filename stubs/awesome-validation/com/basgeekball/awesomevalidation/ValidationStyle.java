// Stand-in for the awesome-validation library's ValidationStyle: the one constant InputView uses.
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    TEXT_INPUT_LAYOUT
}
