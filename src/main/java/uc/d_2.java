/*
 * Holds one y.a_2 built with the argument 3, which the callbacks reach through it.
 */
package uc;

public final class d_2 {
    public final y.a_2 a = new y.a_2(3);
}
