package pcollections;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Persistent stack class
 */
final class PStack<E> implements Iterable<E> {
    private static final PStack<Object> EMPTY = new PStack<Object>();
    private final int depth;
    final E element;
    final PStack<E> next;

    /**
     * initialize empty list
     */
    private PStack() {
        depth = 0;
        element = null;
        next = null;
    }

    /**
     * create new lists by adding an item on top of the old one.
     */
    private PStack(E element, PStack<E> next) {
        this.element = element;
        this.next = next;
        depth = next.depth + 1;
    }

    @SuppressWarnings("unchecked")
    public static <E> PStack<E> empty() {
        return (PStack<E>) EMPTY;
    }

    private Iterator<E> iteratorAt(int index) {
        return new StackIterator<E>(nodeAt(index));
    }

    private PStack<E> without(Object element) {
        if (depth == 0) {
            return this;
        }
        if (this.element.equals(element)) {
            return next;
        }

        PStack<E> result = next.without(element);
        return result == next ? this : new PStack<E>(this.element, result);
    }

    /** get node at position N (in this node's list, starting from zero)
     * e.g.: nodeAt(0) return this
     */
    private PStack<E> nodeAt(int index) {
        if (index < 0 || index > depth) {
            throw new IndexOutOfBoundsException();
        }
        if (index == 0) {
            return this;
        }
        return next.nodeAt(index - 1);
    }

    /**
     * Returns all of the elements except the one at position <code>index</code>.
     *
     * @param index Position of the element not to be returned
     * @throws IndexOutOfBoundsException if the index is out of range
     * <code>(index &lt; 0 || index &gt; size())</code>
     */
    public PStack<E> removeAt(int index) {
        return without(get(index));
    }

    /**
     * Returns a new stack with the element on top of this one.
     */
    public PStack<E> push(E element) {
        return new PStack<E>(element, this);
    }

    /** Gets element at index (starting from zero)
     * (same as nodeAt(index).element)
     * @param index Position of the element to return
     *
     * @throws IndexOutOfBoundsException  if the index is out of range
     * <code>(index &lt; 0 || index &gt; size())</code>
     */
    public E get(int index) {
        if (index < 0 || index > depth) {
            throw new IndexOutOfBoundsException();
        }
        try {
            return iteratorAt(index).next();
        } catch (NoSuchElementException e) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
    }

    /**
     * @return iterator from a node, from top of the stack
     */
    public Iterator<E> iterator() {
        return iteratorAt(0);
    }

    /**
     * Returns the number of elements from this node to the bottom.
     *
     * @return the number of elements in this stack.
     */
    public int size() {
        return depth;
    }

    /** Iterates over a node, and the nodes below it
     */
    private static class StackIterator<E> implements Iterator<E> {
        private PStack<E> node;

        /** initialize iterator starting on node
         * @param node the node which is supposed to be on the top
         */
        public StackIterator(PStack<E> node) {
            this.node = node;
        }

        /** see if there is any next element in the list.
         */
        public boolean hasNext() {
            return node.depth > 0;
        }

        /** Gets next element on iteration,
         */
        public E next() {
            PStack<E> ret = node;
            E el = ret.element;
            node = ret.next;
            return el;
        }

        /** remove is not supported, as the stack is
         * immutable, and thus no item can be removed from it.
         */
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
