package app.attrs;

/** Attribute resource ids used together as one styleable set. */
public abstract class ThemeAttrs {

    public static final int[] attrs = {2130903040, 2130903212, 2130903213, 2130903857, 2130904418, 2130904452};
}
