package ixmeren.service;

/**
 * 服务的基类
 */
public class Application extends ixmeren.entrprise.appication.ApplicationBase {
}
