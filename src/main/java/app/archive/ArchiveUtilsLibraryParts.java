/*
 * Static helpers for extendable protobuf-style messages, Kotlin reflection types and accessor-name
 * derivation, sharing no state. The two message helpers read extensions without failing on an
 * absent value: getExtensionOrNull asks hasExtension first, and getRepeatedFieldElement checks the
 * index against the repeated list. jvmErasure recurses through type-parameter upper bounds until
 * it reaches a KClass. toSetterName feeds deriveAccessorName, which swaps or strips a name prefix
 * and decapitalizes the remainder under a bit mask.
 */
package app.archive;

import collections.CollectionHelpers;
import collections.IntIterator;

import declarations.Declaration;

import descriptors.ClassDescriptor;
import descriptors.ClassKind;
import descriptors.ClassifierDescriptor;

import errors.KotlinReflectionInternalError;

import events.EventBusProvider;

import finder.BinaryClass;
import finder.ClassFinder;

import intrinsics.Intrinsics;

import java.util.Iterator;
import java.util.List;

import jvm.Reflection;

import names.ClassId;
import names.Name;

import proto.ExtensionSet;
import proto.ProtoMessage;

import ranges.IntProgressionIterator;
import ranges.IntRange;

import reflect.KClass;
import reflect.KClassifier;
import reflect.KType;
import reflect.KTypeParameter;

import support.KTypeImpl;

import text.StringUtils;
import text.StringUtils2;

import types.FlexibleType;
import types.KotlinType;
import types.SimpleType;
import types.UnwrappedType;

/**
 * The library parts of ArchiveUtilsKt, left out of the build (excluded-sources.txt): kotlin-reflect
 * internals (descriptors, Name, KTypeImpl) and its shaded protobuf, which this app doesn't have.
 */
public class ArchiveUtilsLibraryParts {
    /**
     * Returns the element at index of a repeated extension, or null when index is at or past the
     * list's size; an absent list counts as size 0, so it also yields null. A non-repeated
     * extension throws IllegalArgumentException.
     */
    public static final Object getRepeatedFieldElement(ProtoMessage.ExtendableMessage message, ProtoMessage.Extension extension, int index) {
        Intrinsics.checkNotNullParameter(message, "<this>");
        message.verifyExtensionContainingType(extension);
        ExtensionSet fields = message.extensions;
        ProtoMessage.ExtensionDescriptor descriptor = extension.descriptor;
        if (descriptor.isRepeated) {
            Object value = fields.getField(descriptor);
            // A negative index passes this check: with a list, get throws
            // IndexOutOfBoundsException, and with no list the null branch below throws it.
            if (index < (value == null ? 0 : ((List) value).size())) {
                message.verifyExtensionContainingType(extension);
                ExtensionSet fields2 = message.extensions;
                ProtoMessage.ExtensionDescriptor descriptor2 = extension.descriptor;
                if (descriptor2.isRepeated) {
                    Object value2 = fields2.getField(descriptor2);
                    if (value2 != null) {
                        return extension.fromFieldSetType(((List) value2).get(index));
                    }
                    throw new IndexOutOfBoundsException();
                }
                throw new IllegalArgumentException("getRepeatedField() can only be called on repeated fields.");
            }
        } else {
            throw new IllegalArgumentException("getRepeatedField() can only be called on repeated fields.");
        }
        return null;
    }

    /**
     * Maps a classifier to its JVM class: a KClass is its own erasure, a type parameter erases
     * through its upper bounds, and any other classifier throws KotlinReflectionInternalError.
     * Example: for T : Comparable<T>, Number the interface is passed over and Number is returned.
     */
    public static final KClass jvmErasure(KClassifier classifier) {
        KClass kClass;
        if (classifier instanceof KClass) {
            kClass = (KClass) classifier;
        } else if (classifier instanceof KTypeParameter) {
            List<KType> upperBounds = ((KTypeParameter) classifier).getUpperBounds();
            Iterator<KType> it = upperBounds.iterator();
            Object found;
            // Prefer the first upper bound that is a class rather than an interface or annotation.
            while (true) {
                if (it.hasNext()) {
                    KType next = it.next();
                    // Each bound is cast to KTypeImpl to reach its descriptor; a declaration that
                    // is not a ClassDescriptor, such as another type parameter, never counts as a
                    // class.
                    ClassifierDescriptor declared = ((KTypeImpl) next).type.getConstructor().getDeclarationDescriptor();
                    ClassDescriptor classDescriptor = null;
                    if (declared instanceof ClassDescriptor) {
                        classDescriptor = (ClassDescriptor) declared;
                    }
                    boolean isClass = false;
                    if (classDescriptor != null && classDescriptor.getKind() != ClassKind.INTERFACE && classDescriptor.getKind() != ClassKind.ANNOTATION_CLASS) {
                        isClass = true;
                    }
                    if (isClass) {
                        found = next;
                        break;
                    }
                } else {
                    found = null;
                    break;
                }
            }
            KType bound = (KType) found;
            // With only interface or type-parameter bounds the first bound is used, so T :
            // Runnable gives Runnable; an empty bound list leaves null and the result is Object.
            if (bound == null) {
                bound = CollectionHelpers.firstOrNull(upperBounds);
            }
            if (bound != null) {
                KClassifier boundClassifier = bound.getClassifier();
                // A bound that is itself a type parameter erases through its own bounds, e.g. T :
                // U with U : Number gives Number.
                KClass erasure = boundClassifier != null ? jvmErasure(boundClassifier) : null;
                if (erasure == null) {
                    throw new KotlinReflectionInternalError("Cannot calculate JVM erasure for type: " + bound);
                }
                kClass = erasure;
            } else {
                kClass = Reflection.getOrCreateKotlinClass(Object.class);
            }
        } else {
            throw new KotlinReflectionInternalError("Cannot calculate JVM erasure for type: " + classifier);
        }
        return kClass;
    }

    /**
     * True for an unwrapped SimpleType, or a FlexibleType whose delegate is one; any other
     * unwrapped type gives false.
     */
    public static final boolean isSimpleType(KotlinType type) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        UnwrappedType unwrapped = type.unwrap();
        return (unwrapped instanceof SimpleType) || ((unwrapped instanceof FlexibleType) && (((FlexibleType) unwrapped).getDelegate() instanceof SimpleType));
    }

    /**
     * Mask 4 asks for prefix removal, so setFoo gives foo; with forBoolean the addPrefix branch is
     * taken instead.
     */
    public static final Name toSetterName(Name name, boolean forBoolean) {
        return deriveAccessorName(name, "set", forBoolean ? "is" : null, 4);
    }

    /**
     * Bit 4 of mask asks for prefix removal and bit 8 drops addPrefix. Returns null for a special
     * name, or when the identifier doesn't start with prefix, equals it, or goes on with a
     * lower-case ASCII letter: with prefix "set", settle and set both give null.
     */
    public static Name deriveAccessorName(Name name, String prefix, String addPrefix, int mask) {
        boolean removePrefix = (mask & 4) != 0;
        if ((mask & 8) != 0) {
            addPrefix = null;
        }
        if (name.special) {
            return null;
        }
        String identifier = name.getIdentifier();
        Intrinsics.checkNotNullExpressionValue(identifier, "methodName.identifier");
        // '{' follows 'z', so this tests that the character after the prefix is not a to z.
        if (StringUtils.startsWith(identifier, prefix, false) && identifier.length() != prefix.length() && !('a' <= identifier.charAt(prefix.length()) && identifier.charAt(prefix.length()) < '{')) {
            // addPrefix wins over removal; the remainder after prefix is appended without case
            // changes.
            if (addPrefix != null) {
                return Name.identifier(android.support.v4.media.b_2.a(addPrefix).append(StringUtils2.removePrefix(identifier, prefix)).toString());
            } else if (!removePrefix) {
                return name;
            } else {
                String stripped = StringUtils2.removePrefix(identifier, prefix);
                // Only a remainder starting with a capital is decapitalized; one starting
                // otherwise, such as with a digit, goes on unchanged to the identifier check.
                if (!(stripped.length() == 0) && EventBusProvider.isUpperCaseAt(stripped, 0)) {
                    if (stripped.length() != 1 && EventBusProvider.isUpperCaseAt(stripped, 1)) {
                        // Lower-case the leading run of capitals, keeping the last one when more text follows.
                        IntIterator it = new IntRange(0, stripped.length() - 1).iterator();
                        Object firstLower = null;
                        while (true) {
                            if (!((IntProgressionIterator) it).hasNext) {
                                break;
                            }
                            Object next = it.next();
                            if (!EventBusProvider.isUpperCaseAt(stripped, ((Number) next).intValue())) {
                                firstLower = next;
                                break;
                            }
                        }
                        // Positions 0 and 1 are capitals, so the first lower-case index is at
                        // least 2 and end at least 1. Example: URLPath finds lower case at 4, end
                        // is 3, "URL" becomes "url", giving urlPath.
                        Integer position = (Integer) firstLower;
                        if (position != null) {
                            int end = position.intValue() - 1;
                            String head = stripped.substring(0, end);
                            Intrinsics.checkNotNullExpressionValue(head, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                            String lowered = EventBusProvider.toLowerCaseAscii(head);
                            String tail = stripped.substring(end);
                            Intrinsics.checkNotNullExpressionValue(tail, "this as java.lang.String).substring(startIndex)");
                            stripped = lowered + tail;
                        } else {
                            // No lower-case letter at all: the whole run is lowered, so URL gives
                            // url.
                            stripped = EventBusProvider.toLowerCaseAscii(stripped);
                        }
                    } else if (!(stripped.length() == 0)) {
                        char firstChar = stripped.charAt(0);
                        // '[' follows 'Z', so only an ASCII capital is lowered: Foo becomes foo.
                        if ('A' <= firstChar && firstChar < '[') {
                            char lowerCase = Character.toLowerCase(firstChar);
                            String rest = stripped.substring(1);
                            Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                            stripped = lowerCase + rest;
                        }
                    }
                }
                // The derived text must still be a valid identifier, otherwise null is returned.
                return Name.isValidIdentifier(stripped) ? Name.identifier(stripped) : null;
            }
        }
        return null;
    }

    /**
     * Returns the class file of the finder's result, or null when the finder has none for classId.
     */
    public static final BinaryClass getClassDescriptor(ClassFinder classFinder, ClassId classId) {
        Intrinsics.checkNotNullParameter(classFinder, "<this>");
        Intrinsics.checkNotNullParameter(classId, "classId");
        ClassFinder.Result result = classFinder.findClass(classId);
        if (result != null) {
            return result.getClassFile();
        }
        return null;
    }

    public static final int getTypeParameterCount(Declaration declaration) {
        Intrinsics.checkNotNullParameter(declaration, "<this>");
        return declaration.getTypeParameters().size();
    }

    /**
     * getExtension is only called for an extension hasExtension reports as present; otherwise
     * null.
     */
    public static final Object getExtensionOrNull(ProtoMessage.ExtendableMessage message, ProtoMessage.Extension extension) {
        Intrinsics.checkNotNullParameter(message, "<this>");
        Intrinsics.checkNotNullParameter(extension, "extension");
        if (message.hasExtension(extension)) {
            return message.getExtension(extension);
        }
        return null;
    }

}
