// Stand-in for androidx ViewModelProvider.Factory (S_2): c, j and k are the create methods (outside code).
package androidx.lifecycle;

import app.extras.MutableExtras;
import types.TypeRef;

public interface S_2 {
    P_2 c(Class modelClass);

    P_2 j(Class modelClass, MutableExtras extras);

    P_2 k(TypeRef type, MutableExtras extras);
}
