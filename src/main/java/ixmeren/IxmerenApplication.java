/*
 * Starts the Spring Boot program and adds the bean definitions in remote-services.xml on the
 * classpath to those found by component scanning.
 */
package ixmeren;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ImportResource;

@SpringBootApplication
@ImportResource("classpath:remote-services.xml")
public class IxmerenApplication {

    public static void main(String[] args) {
        SpringApplication.run(IxmerenApplication.class, args);
    }
}
