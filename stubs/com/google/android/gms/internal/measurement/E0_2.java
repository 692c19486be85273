// Stand-in for a Google Analytics for Firebase audience string filter message (outside code, shrunk copy).
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public class E0_2 {
    public int matchType;
    public boolean hasMatchType;
    public String expression;
    public boolean caseSensitive;
    public List<String> expressionList = new ArrayList<>();

    /** hasMatchType. */
    public boolean z() { return hasMatchType; }

    /** getMatchType: 1 unknown, 2 regexp, 3 begins with, 4 ends with, 5 partial, 6 exact, 7 in list. */
    public int s() { return matchType; }

    /** getExpressionListCount. */
    public int r() { return expressionList.size(); }

    /** hasExpression. */
    public boolean y() { return expression != null; }

    /** getCaseSensitive. */
    public boolean w() { return caseSensitive; }

    /** getExpression. */
    public String u() { return expression; }

    /** getExpressionList. */
    public List<String> v() { return expressionList; }
}
