/*
 * Declares no members of its own; subclasses inherit only what AnnotationBase declares.
 */
package app.annotations;

import structure.AnnotationBase;

public abstract class AbstractAnnotatedDeclaration implements AnnotationBase {
}
