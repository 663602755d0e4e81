package ixmeren.service;

/**
 * 服务接口的基础接口
 */
public interface IApplication extends ixmeren.entrprise.appication.IApplication {
}
