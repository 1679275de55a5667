package com.galravan.photonim.imbase.utils.event

/**
 * 角色变更，圈子首页 侧边栏从新获取数据
 */
class RoleChangedEvent {
}
