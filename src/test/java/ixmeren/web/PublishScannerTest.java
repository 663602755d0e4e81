package ixmeren.web;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.context.support.GenericApplicationContext;

class PublishScannerTest {

    @PublishService("RepeatTestSvc")
    public interface IRepeatTestSvc {
        @PublishMethod
        String Ping();
    }

    public static class FirstRepeatSvc implements IRepeatTestSvc {
        @Override
        public String Ping() {
            return "first";
        }
    }

    public static class SecondRepeatSvc implements IRepeatTestSvc {
        @Override
        public String Ping() {
            return "second";
        }
    }

    @Test
    void repeatedServiceNameKeepsFirstPublishedService() {
        try (GenericApplicationContext context = new GenericApplicationContext()) {
            context.registerBean("firstRepeatSvc", FirstRepeatSvc.class);
            context.registerBean("secondRepeatSvc", SecondRepeatSvc.class);
            context.registerBean(PublishScanner.class);
            context.refresh();
        }
        PublishDefinition definition = ServicePublishController.getPublishItem("RepeatTestSvc");
        assertEquals("firstRepeatSvc", definition.getBeanId());
        assertEquals("Ping", definition.getMethodDefinitionMap().get("Ping").getMethod().getName());
    }
}
