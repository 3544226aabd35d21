// Stand-in for the awesome-validation library, which no registry here serves: only the
// constructor that InputView calls. InputView adds no rule, so there is nothing to validate.
package com.basgeekball.awesomevalidation;

public class AwesomeValidation {

    private final ValidationStyle style;

    public AwesomeValidation(ValidationStyle style) {
        this.style = style;
    }
}
