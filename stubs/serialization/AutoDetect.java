// Stand-in for Jackson's @JsonAutoDetect (outside code).
package serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AutoDetect {
    ImageAssetFolderDelegate fieldVisibility() default ImageAssetFolderDelegate.DEFAULT;
}
