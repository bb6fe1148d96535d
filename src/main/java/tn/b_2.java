package tn;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

/** Told of each class id a scan comes across. */
public interface b_2 {
    void b(ClassId classId);
}
