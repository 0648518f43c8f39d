/*
 * Contract for an AnnotationOwner that lists its PaidCell annotations, finds one by ClassId, and
 * exposes itself as a reflection AnnotatedElement.
 */
package app.annotations;

import java.lang.reflect.AnnotatedElement;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import names.ClassId;
import structure.AnnotationOwner;

public interface AnnotatedTarget extends AnnotationOwner {
    @NotNull
    List<PaidCell> getAnnotations();

    PaidCell findAnnotation(@NotNull ClassId annotationClassId);

    AnnotatedElement asAnnotatedElement();
}
