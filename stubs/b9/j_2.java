// Stand-in for Kotlin's PackageReference (outside code, shrunk copy).
package b9;

import reflection.ClassProvider;

public class j_2 implements ClassProvider {
    public final Class jClass;
    public final String moduleName;

    public j_2(Class jClass, String moduleName) {
        this.jClass = jClass;
        this.moduleName = moduleName;
    }

    @Override
    public Class a() {
        return this.jClass;
    }
}
