/*
 * The publication core, run by V8RuntimeSetupTask in the script runtime of a ViewProxyManager.
 * It reads the publication (getRawData: the metadata of the project, its folders and their data),
 * gives the player its settings (coreInitialized), and builds each world's elements through the
 * native bridge (createProxy, setProperty, addProxy, addEventListener, ...) when the player asks
 * for the world (createWorld). Events from the elements come back through triggerEvent and run
 * the actions of the element. The publication format is described in README (player format).
 */
(function (global) {
    'use strict';

    function each(list, fn) {
        if (list) {
            for (var i = 0; i < list.length; i++) {
                fn(list[i], i);
            }
        }
    }

    function keys(map) {
        var result = [];
        if (map) {
            for (var key in map) {
                if (Object.prototype.hasOwnProperty.call(map, key)) {
                    result.push(key);
                }
            }
        }
        return result;
    }

    function log(message) {
        if (global.console && global.console.log) {
            global.console.log(String(message));
        }
    }

    /** While a world is built, its bridge calls are queued and sent as one transaction, run in order on the UI thread. */
    var batch = null;
    function bridge(name, args) {
        if (batch) {
            batch.push({functionName: name, args: args});
        } else {
            global[name].apply(global, args);
        }
    }

    /**
     * animate as scripts and actions call it: sent through animateAll, which the player runs on the UI thread in
     * the order of the other bridge calls, so an animation asked for right after a setProperty or a world's
     * creation finds its element.
     */
    function animateInOrder(animationId, target, animations, duration) {
        animateAll(animationId, [{animationUID: animationId, proxyId: target, graphicProperties: animations}],
            duration, {});
    }

    /** createProxy as scripts call it: the element made is one the core knows, so its methods reach it. */
    function scriptCreateProxy(id, model) {
        global.core.elements[id] = global.core.elements[id] || {id: id};
        return createProxy(id, model);
    }

    function Core(host, dataHost, popeyeHost, projectId, width, height) {
        this.host = host;
        this.dataHost = dataHost;
        this.popeyeHost = popeyeHost;
        this.projectId = projectId;
        this.screenWidth = width;
        this.screenHeight = height;
        this.language = null;
        this.project = {};
        this.modules = [];
        this.fonts = [];
        this.worlds = {};
        this.elements = {};
        this.registered = {};
        this.created = {};
        this.functions = {};
        this.pendingEvents = {};
        this.timers = 0;
        var self = this;
        this.functions.eventsListener = {
            launchActions: function (events) {
                each(events, function (event) {
                    var params = event.params || {};
                    if (event.event === 'GotoviewActionEvent' && params.targetUID) {
                        self.runAction({action: 'goToView', target: params.targetUID, state: params.stateId}, null);
                    }
                });
            }
        };
    }

    /** Reads the publication: the project folder (the one named by projectId) and its modules. */
    Core.prototype.initialize = function () {
        var raw = getRawData();
        var metadata = typeof raw === 'string' ? JSON.parse(raw) : raw;
        var entry = metadata && metadata.length ? metadata[0] : metadata;
        var self = this;
        each(entry && entry.folders, function (folder) {
            var id = folder[''] || folder.id;
            if (id === self.projectId || (!self.project.id && folder.data && folder.data.width && !folder.data.worlds)) {
                self.project = folder.data || {};
                self.project.id = id;
            } else {
                self.modules.push({id: id, data: folder.data || {}, files: folder.files || []});
            }
        });
        each(entry && entry.fonts, function (font) {
            self.fonts.push(font._id);
        });
        each(this.modules, function (module) {
            each(module.data.worlds, function (world) {
                world.module = module.id;
                self.worlds[world.id] = world;
            });
        });
        coreInitialized(this.settings());
    };

    /** The settings the player screen reads (PSCProjectFolderActivity, the worlds pager and list). */
    Core.prototype.settings = function () {
        var project = this.project;
        var width = project.width || this.screenWidth;
        var height = project.height || this.screenHeight;
        var scale = Math.min(this.screenWidth / width, this.screenHeight / height);
        var worldOrder = project.worlds || keys(this.worlds);
        var worldIds = {};
        var folders = [];
        var screens = [];
        var worlds = this.worlds;
        each(worldOrder, function (worldId) {
            folders.push(worldId);
            worldIds[worldId] = [worldId];
            // A row of the player's screens list (PublicationListAdapter): its thumb is a resource key.
            var world = worlds[worldId] || {};
            screens.push({id: worldId, name: world.title || worldId, thumb: world.thumb || worldId});
        });
        var settings = {
            projectMetrics: {
                width: Math.round(width * scale) | 0,
                height: Math.round(height * scale) | 0,
                left: Math.round((this.screenWidth - width * scale) / 2) | 0,
                top: Math.round((this.screenHeight - height * scale) / 2) | 0
            },
            viewFolderIds: folders,
            worldIds: worldIds,
            screenInfos: screens,
            navigation: project.navigation !== false,
            preventScreenLock: project.preventScreenLock === true,
            sysUiVisibility: project.sysUiVisibility || 0,
            moduleIds: this.modules.map(function (module) { return module.id; }).concat(this.fonts)
                .map(function (id) { return {'': id}; })
        };
        if (project.bgColor) {
            // The player reads the background as an RGB number: "#RRGGBB" becomes 0xRRGGBB.
            settings.bgColor = typeof project.bgColor === 'string'
                ? parseInt(project.bgColor.replace('#', ''), 16) : project.bgColor;
        }
        if (project.back) {
            settings.backId = project.back.id;
            this.worlds[project.back.id] = project.back;
        }
        if (project.master) {
            settings.masterId = project.master.id;
            this.worlds[project.master.id] = project.master;
        }
        this.scale = scale;
        return settings;
    };

    /** The modules and fonts (zip units) to have on the device: the ones asked for, or all of them. */
    Core.prototype.getAllResourceUrls = function (moduleIds) {
        var result = [];
        each(this.modules.map(function (module) { return module.id; }).concat(this.fonts), function (id) {
            if (!moduleIds || moduleIds.indexOf(id) !== -1) {
                result.push(id);
            }
        });
        return result;
    };

    Core.prototype.registerViewProxy = function (id) {
        this.registered[id] = true;
    };

    Core.prototype.unregisterViewProxy = function (id) {
        delete this.registered[id];
        delete this.created[id];
    };

    /** Builds a world (or the back or master page): the world proxy, then its elements. */
    Core.prototype.createWorld = function (worldId) {
        var world = this.worlds[worldId];
        if (!world || this.created[worldId]) {
            return;
        }
        this.created[worldId] = true;
        batch = [];
        var children = [];
        each(world.children, function (child) { children.push(child.id); });
        var model = {type: 'World', stype: '', firstChildren: children, flat_child_ids: children};
        bridge('createProxy', [worldId, model]);
        this.applyElement(world, worldId);
        var self = this;
        each(world.children, function (child, index) {
            self.buildElement(child, worldId, index);
        });
        var calls = batch;
        batch = null;
        transaction(calls, worldId);
        worldCreated(worldId);
        var pending = this.pendingEvents[worldId] || [];
        delete this.pendingEvents[worldId];
        each(pending, function (event) { self.triggerEvent(worldId, event[0], event[1]); });
    };

    /**
     * A world no longer shown (its page destroyed): its proxies are cleared, so that the player builds the world anew
     * (createWorld) when it shows it again.
     */
    Core.prototype.clearWorld = function (worldId) {
        var world = this.worlds[worldId];
        var self = this;
        function clearAll(element) {
            each(element.children, function (child) {
                clearAll(child);
                each((child.properties || {}).stacks, function (page) { clear(page); });
                clear(child.id);
                delete self.elements[child.id];
            });
        }
        if (world) {
            clearAll(world);
            clear(worldId);
            delete this.elements[worldId];
        }
        delete this.created[worldId];
    };

    /** The subtype under which ViewProxyManager.createViewProxy picks the view of each element type. */
    var SUBTYPES = {Text: 'Text', Image: 'image', Audio: 'audio', Video: 'videoplayer', HTML: 'html', Layout: 'group',
        LayerStack: 'layerstack', HScroll: 'scrollable', VScroll: 'scrollable', Zoomable: 'zoomable', Popup: 'popup',
        Timer: 'timer', input: 'input', bodymovin: 'bodymovin', Sequence: 'sequence', Mapbox: 'imagehd',
        Camera: 'camera', Screenshot: 'screenshot', Collection: 'collection', DragNDrop: 'dragdrop', Module: 'module',
        search: 'search', object3d: 'object3d', qrReader: 'qrReader', HGallery: 'gallery', VGallery: 'gallery',
        InAppPurchase: 'inapppurchase', Recognizer: 'recognizer'};

    /** The types, subtypes and fixed ids for which ViewProxyManager.createViewProxy makes no view. */
    var NON_VIEWS = {audio: 1, video: 1, screenshot: 1, module: 1, inapppurchase: 1, recognizer: 1, dataProvider: 1,
        motionsensor: 1, compasssensor: 1, locationsensor: 1, blowsensor: 1, shakesensor: 1, beaconsensor: 1, blesensor: 1};
    var NON_VIEW_IDS = {synchroListener: 1, analyticsListener: 1, accelerometerDetector: 1, blowDetector: 1,
        locationDetector: 1, motionDetector: 1, networkDetector: 1, beaconDetector: 1, bleDetector: 1, cameraDetector: 1,
        moduleListener: 1, projectListener: 1, idleListener: 1, localResourcesListener: 1, logListener: 1};

    Core.prototype.buildElement = function (element, parentId, index) {
        var children = [];
        each(element.children, function (child) { children.push(child.id); });
        var model = {};
        var properties = element.properties || {};
        var self = this;
        each(keys(properties), function (name) { model[name] = self.screenValue(name, properties[name], properties); });
        model.type = element.type;
        model.stype = element.stype || SUBTYPES[element.type] || '';
        if (model.stype === 'scrollable' && model.scrollFlags === undefined) {
            model.scrollFlags = element.type === 'VScroll' ? 2 : 1;
        }
        model.flat_child_ids = children;
        model.firstChildren = children;
        this.elements[element.id] = element;
        bridge('createProxy', [element.id, model]);
        this.applyElement(element, element.id);
        // A gallery's children go into the page of their stack (the view StacksView registers under the stack's
        // name), the stack's children being stacksFlatChildIds[stacksMapping[name]].
        var pages = {};
        if (model.stype === 'gallery') {
            each(keys(model.stacksMapping), function (page) {
                each((model.stacksFlatChildIds || {})[model.stacksMapping[page]], function (childId) { pages[childId] = page; });
            });
        }
        each(element.children, function (child, childIndex) {
            self.buildElement(child, pages[child.id] || element.id, childIndex);
        });
        // A popup shows a child once it is opened, a layer stack its current layer only.
        if (model.stype === 'popup' || model.stype === 'popupss') {
            each(children, function (childId) { bridge('setProperty', [childId, 'hidden', true]); });
        } else if (model.stype === 'layerstack' && model.stacks) {
            this.showLayer(element.id, model.stacks[0]);
            this.on(element.id, 'layer', function (options) { self.showLayer(element.id, model.stacks[options.layerId]); });
        }
        // Only views are placed in their parent; the others (sensors, detectors, listeners, audio...) are started
        // with their world, which lists them among its children.
        if (!NON_VIEW_IDS[element.id] && !NON_VIEWS[model.stype] && !NON_VIEWS[model.type]) {
            bridge('addProxy', [parentId, element.id, element.zIndex !== undefined ? element.zIndex : index]);
        }
    };

    /** Shows the layer of a layer stack and hides its other layers. */
    Core.prototype.showLayer = function (id, layerId) {
        each(((this.elements[id] || {}).properties || {}).stacks, function (stack) {
            bridge('setProperty', [stack, 'hidden', stack !== layerId]);
        });
    };

    /** A property value in screen pixels: transforms are given in the project's design units. */
    Core.prototype.screenValue = function (name, value, properties) {
        if (name === 'source' && value && value.html !== undefined && !value.constraint) {
            var scale1 = this.scale || 1, source = {};
            each(keys(value), function (key) { source[key] = value[key]; });
            source.textflow = source.textflow || source.html;
            source.constraint = {scaleX: scale1, scaleY: scale1,
                width: Math.round((((properties || {}).transform || {}).width || 0) * scale1)};
            return source;
        }
        if (name !== 'transform' || !value || !this.scale) {
            return value;
        }
        var scaled = {};
        var scale = this.scale;
        each(keys(value), function (key) {
            var v = value[key];
            scaled[key] = (key === 'left' || key === 'top' || key === 'width' || key === 'height') && typeof v === 'number'
                ? Math.round(v * scale) | 0 : v;
        });
        return scaled;
    };

    /** Properties, event listeners and the element's own script. */
    Core.prototype.applyElement = function (element, id) {
        var properties = element.properties || {};
        var self = this;
        each(keys(properties), function (name) {
            bridge('setProperty', [id, name, self.screenValue(name, properties[name], properties)]);
        });
        each(keys(element.events), function (event) {
            bridge('addEventListener', [id, event]);
        });
        this.elements[id] = element;
        if (element.script) {
            try {
                new Function('core', 'element', 'animate', 'createProxy', element.script)(this, element, animateInOrder,
                    scriptCreateProxy);
            } catch (e) {
                log('script of ' + id + ': ' + e);
            }
        }
    };

    /** An event of an element: runs the actions listed for it in the publication. */
    Core.prototype.triggerEvent = function (id, event, args) {
        var element = this.elements[id];
        var self = this;
        if (this.worlds[id] && !element) {
            // A world's event that comes before the world is first built (the first world's WORLD_DISPLAYED) waits for it.
            (this.pendingEvents[id] = this.pendingEvents[id] || []).push([event, args]);
            return;
        }
        if (element && element.events && element.events[event]) {
            each(element.events[event], function (action) {
                self.runAction(action, {id: id, event: event, args: args});
            });
        }
        var listeners = this.functions[id] && this.functions[id]['on' + event];
        if (typeof listeners === 'function') {
            listeners.apply(null, args || []);
        }
    };

    /** Calls a function that an element's script registered under the element's id. */
    Core.prototype.triggerFunction = function (id, name, args) {
        var holder = this.functions[id];
        if (holder && typeof holder[name] === 'function') {
            return holder[name].apply(holder, args || []);
        }
        return undefined;
    };

    Core.prototype.on = function (id, name, fn) {
        (this.functions[id] = this.functions[id] || {})[name] = fn;
    };

    Core.prototype.runAction = function (action, source) {
        switch (action.action) {
            case 'goToView':
                goToView(action.target);
                break;
            case 'openUrl':
                openUrl(action.url, action.external === true);
                break;
            case 'setProperty':
                setProperty(action.target, action.property, action.value);
                break;
            case 'callMethod': {
                var args = action.args || [];
                var target = this.elements[action.target] || {};
                var stype = target.stype || SUBTYPES[target.type];
                var opens = (stype === 'popup' || stype === 'popupss') && (action.method === 'open' || action.method === 'close');
                if (action.method === 'layer' && stype === 'layerstack') {
                    this.showLayer(action.target, args[0]);
                }
                if (opens && action.method === 'open' && this.elements[args[0]]) {
                    setProperty(args[0], 'hidden', false);
                }
                // The player runs methods of the elements it knows only, and opens or closes a popup's child.
                if ((this.elements[action.target] || this.registered[action.target]) && !(opens && !args.length)) {
                    callMethod(action.target, action.method, args);
                }
                if (opens && action.method === 'close' && this.elements[args[0]]) {
                    setProperty(args[0], 'hidden', true);
                }
                break;
            }
            case 'animate': {
                var animations = {};
                animations[action.target] = action.properties || [];
                animateInOrder('anim-' + (++this.timers), action.target, animations, action.duration || 0.3);
                break;
            }
            case 'share':
                share(action.target || '', action.text || '');
                break;
            case 'vibrate':
                // The player takes a mode: "transient" with a style (soft, medium, heavy, rigid), or "continuous"
                // with the pattern's timings in ms.
                if (action.style) {
                    vibrate('transient', action.style);
                } else {
                    vibrate('continuous', String(action.pattern || '100').split(',').map(Number));
                }
                break;
            case 'changeLanguage':
                changeLanguage(action.language);
                break;
            case 'script':
                new Function('core', 'source', 'animate', 'createProxy', action.code)(this, source, animateInOrder,
                    scriptCreateProxy);
                break;
            default:
                log('unknown action ' + action.action);
        }
    };

    Core.prototype.changeLanguage = function (language) {
        this.language = language;
    };

    Core.prototype.transactionCompleted = function (id) {
    };

    Core.prototype.notifyUnits = function () {
    };

    global.main = function (host, dataHost, popeyeHost, projectId, width, height) {
        global.core = new Core(host, dataHost, popeyeHost, projectId, width, height);
        coreInstantiated();
    };

    windowLoaded();
})(this);
