package ixmeren;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;

/**
 * Remote services that the tests' program declares in XML, as a user of the framework would.
 */
@Configuration
@ImportResource("classpath:test-services.xml")
public class TestServicesConfig {
}
