/*
 * Unit tests, without Spring, of PsEventManager's listener handling and of how
 * PsCoreRuntimeException chooses its message and code.
 */
package ixmeren.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CoreTest {

    @Test
    void eventManagerNotifiesEachListenerOnce() {
        PsEventManager<EventArgs> manager = new PsEventManager<>();
        List<Object> seen = new ArrayList<>();
        IPsEventListener<EventArgs> listener = (sender, args) -> seen.add(sender);
        IPsEventListener<EventArgs> removed = (sender, args) -> seen.add("removed");
        manager.addListener(listener);
        // The same listener is added twice but must be notified once, as the single "sender" entry
        // shows.
        manager.addListener(listener);
        manager.addListener(removed);
        // The removed listener must not be called, so "removed" never appears.
        manager.revoveListener(removed);
        manager.onEvent("sender", new EventArgs());
        assertEquals(List.of("sender"), seen);
    }

    @Test
    void exceptionMessageUnwrapsInvocationTarget() {
        InvocationTargetException wrapped = new InvocationTargetException(new IllegalStateException("inner"));
        // The message comes from the wrapped target, not from the InvocationTargetException.
        assertEquals("inner", new PsCoreRuntimeException(wrapped).getMessage());
        assertEquals("inner", new PsCoreRuntimeException("outer", wrapped).getMessage());
        // With the five-argument constructor, the given message is kept instead of the target's.
        assertEquals("outer", new PsCoreRuntimeException("outer", wrapped, false, true, 5).getMessage());
        assertEquals(PsCoreExceptionCode.UNDEFINED, new PsCoreRuntimeException("x").getExceptionCode());
        // a target without a message falls back to the cause's text
        assertEquals(InvocationTargetException.class.getName(), new PsCoreRuntimeException(new InvocationTargetException(new IllegalStateException())).getMessage());
    }
}
