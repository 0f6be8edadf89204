package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

/** Stand-in for Minecraft's MatrixStack, kept as a 2D scale and offset that the host's renderer applies to what it prints. */
public class class_4587 {
    private final Deque<float[]> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new float[] {1, 1, 0, 0}); }

    public void method_22903() { stack.push(stack.peek().clone()); }

    public void method_22909() { stack.pop(); }

    public void method_22905(float x, float y, float z) {
        stack.peek()[0] *= x;
        stack.peek()[1] *= y;
    }

    public void method_46416(float x, float y, float z) {
        float[] m = stack.peek();
        m[2] += m[0] * x;
        m[3] += m[1] * y;
    }

    int x(int x) { return Math.round(stack.peek()[2] + stack.peek()[0] * x); }

    int y(int y) { return Math.round(stack.peek()[3] + stack.peek()[1] * y); }
}
