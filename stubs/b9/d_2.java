// Stand-in for Kotlin's ClassReference (outside code, shrunk copy): a() is the Java class.
package b9;

import reflection.ClassProvider;

public class d_2 implements ClassProvider {
    public final Class jClass;

    public d_2(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public Class a() {
        return this.jClass;
    }
}
