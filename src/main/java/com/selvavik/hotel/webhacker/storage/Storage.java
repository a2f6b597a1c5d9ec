package com.selvavik.hotel.webhacker.storage;

import java.io.InputStream;

/**
 * 存储器抽象接口
 * 
 * <pre>
 * 设计目的：抽象确定存储器(如文件系统)。
 * </pre>
 */
public interface Storage {

	/**
	 * @param key 指定 <b>Key </b>。
	 * @return Key对应的值是否存在。
	 */
	boolean exists(String key);

	/**
	 * 打开 key 对应的内容。
	 * 
	 * @param key 指定 <b>Key </b>。
	 * @return 输入流。
	 */
	InputStream open(String key);

	/**
	 * 保存 key 对应的内容。
	 * 
	 * @param key 指定 <b>Key </b>。
	 * @param stream 输入流。
	 * @return 是否保存成功。
	 */
	boolean save(String key, InputStream stream);

	/**
	 * 获取 key 对应的实际存储地址
	 * @param key 指定 <b>Key </b>。
	 * @return 存储路径，不存在时为 null。
	 */
	String getPath(String key);

}
